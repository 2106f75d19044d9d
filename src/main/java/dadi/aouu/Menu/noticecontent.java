/*
 * Shows AppConfig.currentNotice as a title and body and lets a horizontal fling step through the
 * notices held by SystemNotice. onCreate publishes this activity in the static current field,
 * creates NoticePageHandler and a GestureDetector, and then renders. Every touch passes through
 * the detector first, and a fling that reaches another notice renders the whole layout again.
 */
package dadi.aouu.Menu;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import dadi.app.R;
import dadi.aouu.util.AppConfig;
import dadi.aouu.image.NoticeDatabase;
import dadi.aouu.uiitem.BaseActivity;

// 通知内容页：展示公告详情。
public class noticecontent extends BaseActivity
    implements android.view.GestureDetector.OnGestureListener
{

    /**
     * Static reference set in onCreate to the latest created notice page.
     */
    public static noticecontent current = null;
    private GestureDetector gestureDetector;

    public noticecontent()
    {
    }

    // 显示当前公告内容，并标记为已读。
    private void showNotice()
    {
        // Called on every render, so each fling rebuilds the views, and the lookups below find the
        // new ones.
        setContentView(R.layout.noticecontent);
        ((TextView)findViewById(R.id.title)).setText(AppConfig.currentNotice.label.replace("\r\n", "\n"));
        ((TextView)findViewById(R.id.content)).setText(AppConfig.currentNotice.value.replace("\r\n", "\n"));
        // Marks the notice read by its key only when the database exists; enabled is set to true
        // in every case.
        if (NoticeDatabase.instance != null)
        {
            NoticeDatabase.instance.markRead(AppConfig.currentNotice.key);
        }
        AppConfig.currentNotice.enabled = true;
    }

    // 分发触摸事件给手势识别器。
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // When the detector reports the event handled, as a qualifying fling does, the event does
        // not reach child views.
        if (gestureDetector.onTouchEvent(event))
        {
            return true;
        } else
        {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(128, 128);
        current = this;
        handler = new NoticePageHandler(this);
        gestureDetector = new GestureDetector(this);
        showNotice();
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
    {
        // 左右滑动切换下一条/上一条公告。
        if (start.getX() - end.getX() > 80F)
        {
            if (SystemNotice.instance != null)
            {
                if (SystemNotice.instance.moveNext())
                {
                    showNotice();
                } else
                {
                    Toast.makeText(this, "\u5DF2\u7ECF\u662F\u6700\u540E\u4E00\u6761\u516C\u544A\u4E86", Toast.LENGTH_SHORT).show();
                }
            }
        } else
        if (end.getX() - start.getX() > 80F)
        {
            if (SystemNotice.instance != null)
            {
                if (SystemNotice.instance.movePrevious())
                {
                    showNotice();
                } else
                {
                    Toast.makeText(this, "\u5DF2\u7ECF\u662F\u7B2C\u4E00\u6761\u516C\u544A\u4E86", Toast.LENGTH_SHORT).show();
                }
            }
        } else
        {
            // Shorter flings return false so normal dispatch continues; longer ones return true
            // even when SystemNotice.instance is null and nothing changes.
            return false;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event)
    {
        return false;
    }
}

/*
 * Shows a recharge payment list and the user's login state, and receives download callbacks for
 * that screen. onCreate records the static instance, creates the TelPrefs helper and the image
 * handler, then calls initView. initView builds the list from AppConfig.noticeItems, shows any
 * pending reminder once and starts an image loader. onData works out a task's offset from
 * pageIndex. Failed server replies become negative-coded messages, and cached files go to the
 * handler with what 2. initView runs again on every window focus gain unless
 * AppConfig.suppressRefresh is set.
 */
package dadi.app.RechargePage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.Album;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.uiitem.DialogHelper;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.AppSettings;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.util.TelPrefs;

import java.util.List;

    public class PaymentPage extends BaseActivity
      implements TaskListener
    {
      /**
       * Set in onCreate and passed to the TelPrefs constructor. Because it is static, it holds
       * whichever PaymentPage was created last.
       */
      public static PaymentPage instance = null;
      public TaskListener listener = null;
      public Dialog loadingDialog = null;
      public TelPrefs payHelper = null;
      public boolean showAlert = true;

      ItemAdapter payAdapter;

      ListView payListView;

      public TextView nameText;

      FrameLayout frameLayout;
      LinearLayout imageLayout;

      @Override
      public final int onData(DownloadTask downloadTask, byte[] data)
      {
        // The task type minus pageIndex picks the branch. Offsets 0 and 1 are server replies, and
        // offsets 6 to 99 are downloaded files. Any other offset sends nothing and returns 0.
        int index = downloadTask.type - pageIndex;
        Bundle bundle;
        XmlNode root;
        if (index == 0) {
          root = ResponseParser.fetch(new String(data));
          // A successful reply sends nothing here; only failures are reported.
          if (!ResponseParser.isSuccess(root))
          {
            String res = root.getChildText("res");

            String msg = root.getChildText("msg");
            // The response's own msg wins over the generic text from describeCode. Status 0, 2 and
            // 3 go out as -1, -2 and -3; any other status sends no message at all.
            int status = ResultCodes.parseCode(res);
            String text = ResponseParser.describeCode(status);
            bundle = new Bundle();
            if ((msg == null) || (msg.equals("")))
              bundle.putString("content", text);
            else
              bundle.putString("content", msg);
            if (status == 0)
              sendMessage(-1, bundle);
            else if (status == 2)
              sendMessage(-2, bundle);
            else if (status == 3)
              sendMessage(-3, bundle);
          }
        }
        else if (index == 1) {
          // Offset 1 replies get exactly the same failure handling as offset 0.
          root = ResponseParser.fetch(new String(data));
          if (!ResponseParser.isSuccess(root))
          {
            String res = root.getChildText("res");

            String msg = root.getChildText("msg");
            int status = ResultCodes.parseCode(res);
            String text = ResponseParser.describeCode(status);
            bundle = new Bundle();
            if ((msg == null) || (msg.equals("")))
              bundle.putString("content", text);
            else
              bundle.putString("content", msg);
            if (status == 0)
              sendMessage(-1, bundle);
            else if (status == 2)
              sendMessage(-2, bundle);
            else if (status == 3)
              sendMessage(-3, bundle);
          }
        }
        else if ((index >= 6) && (index < 100)) {
          // downloaded file: pass the cached file to the handler
          String fileName = FileUtil.resolvePath("cache/") + downloadTask.title;

          bundle = new Bundle();
          // The id counts file slots from 6. For example, a task type of pageIndex + 8 gives id 2.
          bundle.putInt("id", downloadTask.type - pageIndex - 6);
          bundle.putString("filename", fileName);
          // The Message is built directly so it carries what 2 together with the id and filename
          // bundle.
          Message msg = new Message();
          msg.what = 2;
          msg.setData(bundle);
          handler.sendMessage(msg);
        }
        return 0;
      }

      @Override
      public final int onMessage(DownloadTask downloadTask, String message, int status)
      {
        return 0;
      }

      @Override
      public final int onStatus(DownloadTask downloadTask, int status)
      {
        return 0;
      }

      private void initView()
      {
        setContentView(R.layout.paypage);
        nameText = ((TextView)findViewById(R.id.nametext));
        // A logged-in user sees the activated name. Otherwise a fixed label is shown, and tapping
        // it starts the login flow through PaymentPageLoginClick.
        if (AppSettings.getInstance().isActivated())
        {
          nameText.setText(AppSettings.getInstance().getActivatedName());
        }
        else {
          nameText.setText("未登录");
          nameText.setOnClickListener(new PaymentPageLoginClick(this));
        }
        frameLayout = ((FrameLayout)findViewById(R.id.framelayoutmain));
        imageLayout = ((LinearLayout)findViewById(R.id.imageLy));
        // The image layer gets its own touch listener, separate from the activity-wide
        // onTouchEvent.
        imageLayout.setOnTouchListener(new PaymentPageTouchListener(this));
        // The image layer stays visible only when firstRecharge is set; every other initView hides
        // it.
        if (!AppSettings.getInstance().firstRecharge)
        {
          // imageLayoutShown is cleared here and in hideImageLayout.
          imageLayout.setVisibility(View.GONE);
          AppConfig.imageLayoutShown = false;
        }

        this.payListView = ((ListView)findViewById(R.id.paylist));
        this.payAdapter = new ItemAdapter(this, null);
        this.payListView.setCacheColorHint(0);
        this.payListView.setDividerHeight(0);
        this.payListView.setSelector(R.drawable.focus);
        // noticeItems is cast to a list of Album. Each album's cover, year and genre fill one row
        // with the pay_list layout, in list order.
        for (Album album : (List<Album>) AppConfig.noticeItems) {
          this.payAdapter.addLayoutItem(album.cover, album.year, album.genre, R.layout.pay_list);
        }
        this.payListView.setAdapter(this.payAdapter);
        this.payListView.setOnItemClickListener(new PaymentPageItemClick(this));
        // The reminder is cleared once shown. Without that, it would pop up again on every focus
        // gain, because each gain reruns initView.
        String pendingMessage = AppConfig.payReminder;
        if ((pendingMessage != null) && (!(pendingMessage.equals("")))) {
          DialogHelper.showAlertDialog(this, pendingMessage, R.drawable.info_icon);
          AppConfig.payReminder = null;
        }
        // Each initView starts a fresh loader, so each focus gain that rebuilds the view starts
        // another one.
        new PaymentPageImageLoader(this).start();
      }

      public final void hideImageLayout()
      {
        // This removes the layer from the frame instead of hiding it. A later initView calls
        // setContentView again, so the layer comes back unless firstRecharge is unset.
        frameLayout.removeView(imageLayout);
        AppConfig.imageLayoutShown = false;
      }

      protected void onActivityResult(int requestCode, int resultCode, Intent data)
      {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child activity returns and the user is now logged in, the page is rebuilt the
        // same way as on a focus gain.
        if (AppSettings.getInstance().isActivated())
          onWindowFocusChanged(true);
      }

      public void onCreate(Bundle savedInstanceState)
      {
        super.onCreate(savedInstanceState);
        instance = this;
        this.listener = this;
        // The helper is created once per page and also published as TelPrefs.instance. instance
        // was assigned just above, so the constructor receives this page.
        if (this.payHelper == null) {
          this.payHelper = TelPrefs.instance = new TelPrefs(PaymentPage.instance);
        }
        // handler must be assigned before initView. initView starts the image loader, and onData
        // posts downloaded files to handler.
        this.handler = new PaymentPageImageHandler(this);
        initView();
      }

      // the back key is swallowed
      public boolean onKeyDown(int keyCode, KeyEvent event)
      {
        if ((keyCode == 4) && (event.getAction() == 0))
          return false;
        return super.onKeyDown(keyCode, event);
      }

      public boolean onTouchEvent(MotionEvent event)
      {
        // Every touch is reported as consumed, whatever the superclass returned.
        super.onTouchEvent(event);
        return true;
      }

      /**
       * Builds and shows a modal login prompt. The positive and negative buttons delegate to
       * PaymentPageLoginDialogClick and PaymentPageDismissClick.
       */
      protected final void showLoginTip()
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("充值需先登录才能使用！");
        builder.setTitle("提示");

        builder.setPositiveButton("登录", new PaymentPageLoginDialogClick(this));

        builder.setNegativeButton("取消", new PaymentPageDismissClick(this));

        AlertDialog alert = builder.create();
        alert.show();
      }

      @Override
      public void onWindowFocusChanged(boolean hasFocus)
      {
        super.onWindowFocusChanged(hasFocus);
        // On each focus gain, unless suppressRefresh is set, initView is rerun, which re-inflates
        // the layout and rebuilds the adapter. In the logged-out case, the click listener set
        // below replaces the one initView installed.
        if ((hasFocus) && (!(AppConfig.suppressRefresh))) {
          initView();
          if (AppSettings.getInstance().isActivated())
          {
            nameText.setText(AppSettings.getInstance().getActivatedName());
          }
          else {
            nameText.setText("未登录");
            nameText.setOnClickListener(new PaymentPageLoginTapClick(this));
          }
        }
      }
}

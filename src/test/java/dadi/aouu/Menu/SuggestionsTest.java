package dadi.aouu.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import dadi.app.Host;
import dadi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest
{
	/** Submit (an empty text is refused), then my suggestions and everyone's, paged, and a row's question and answer. */
	@Test
	public void submittedSuggestionShowsInMineAndAll() throws Exception
	{
		Host host = Host.start();
		host.server.addUser("zhang3", "secret1");
		host.run("menu 1", "text usenameEditView zhang3", "text usepasswordeditView secret1", "click loginButton");

		host.run("menu 5", "click submitBt");
		EditText content = (EditText) SuggestSubmitPage.instance.findViewById(R.id.contentEdit);
		assertEquals("内容为空", String.valueOf(content.getError()));
		assertTrue(host.server.log.toString(), !host.server.log.contains("suggest"));
		String out = host.run("text usenameEdit 张三", "text contentEdit 希望增加收藏夹分组。", "click submitBt");
		assertTrue(out, out.contains("(toast) 建议提交成功!"));

		host.run("item gvTopBar 1");
		String screen = host.screen();
		assertTrue(screen, screen.contains("  | 希望增加收藏夹分组。\n") && !screen.contains("能否增加夜间模式"));

		host.run("item gvTopBar 2");
		screen = host.screen();
		assertTrue(screen, screen.contains("  | 希望增加收藏夹分组。\n  | 能否增加夜间模式？ / 已列入开发计划，敬请期待。"));
		assertTrue(screen, screen.contains("获取列表中...") && !screen.contains("界面很清爽"));
		host.run("scroll mysuggsetlist");
		screen = host.screen();
		assertTrue(screen, screen.contains("  | 界面很清爽，赞一个。 / 谢谢您的支持！") && !screen.contains("获取列表中..."));

		host.run("item mysuggsetlist 1");
		assertTrue(host.top() instanceof SuggestContentPage);
		assertTrue(host.screen(), host.screen().contains("问题：\n能否增加夜间模式？\n回复：\n已列入开发计划，敬请期待。"));
	}
}

/*
 * Shows one category's apps in three tabbed lists, each filled page by page from XML replies to
 * requests queued on DownloadManager. The three request methods tag their tasks with pageIndex
 * plus 0, 1 or 2. onData turns each reply into MessageRecord objects appended to firstItems,
 * secondItems or thirdItems, saves the reply's lastid as that tab's cursor, and signals the
 * handler through sendMessage. The append methods then copy only the records not yet in the
 * adapter, keep or drop the loading footer depending on whether a cursor remains, and start a
 * per-tab icon loader whose finished files come back through onData under higher task ids. Tab 1
 * is built and requested in onCreate; tabs 2 and 3 are built and requested in selectTab.
 */
package dadi.appstore.Catalog;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dadi.app.R;
import dadi.aouu.uiitem.BaseActivity;
import dadi.aouu.download2.DownloadManager;
import dadi.aouu.download2.DownloadTask;
import dadi.aouu.download2.TaskListener;
import dadi.aouu.json.ResponseParser;
import dadi.aouu.json.XmlBuilder;
import dadi.aouu.json.XmlNode;
import dadi.aouu.model.MessageRecord;
import dadi.aouu.util.AppConfig;
import dadi.aouu.util.FileUtil;
import dadi.aouu.util.ItemAdapter;
import dadi.aouu.util.ResultCodes;
import dadi.aouu.util.SizeFormatter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SoftChildPage extends BaseActivity implements TaskListener {
	
	/**
	 * Static handle to the most recently created page, assigned in onCreate and null before that.
	 */
	public static SoftChildPage instance = null;
	
	public int thirdVisibleCount;
	
	/**
	 * Receiver passed to every page request, so replies arrive in onData; onCreate sets it to this
	 * page before requestFirstPage runs, and a request queued earlier would carry null.
	 */
	public TaskListener listener = null;
	
	public Button firstTabButton;
	
	public Button secondTabButton;
	
	public Button thirdTabButton;
	
	/**
	 * Visible tab, 1 to 3, stored by selectTab. It must start at 1, because onCreate calls
	 * selectTab before the item lists exist, and only the tab-1 branch leaves those lists alone.
	 */
	public int currentTab = 1;
	
	/**
	 * firstCount, secondCount and thirdCount hold the adapter row count read at the start of each
	 * append, which is the index of the first record still to be added.
	 */
	public int firstCount = 0;
	
	public int firstPage = 0;
	
	public int secondCount = 0;
	
	public int secondPage = 0;
	
	public int firstVisibleItem;
	
	public int firstVisibleCount;
	
	public int thirdCount = 0;
	
	public int thirdPage = 0;
	
	/**
	 * Paging cursor per tab: the lastid text from the latest successful reply, sent with the next
	 * request. Null or empty means there is no further page, and the append methods then drop that
	 * list's footer.
	 */
	String firstLastId = "";
	
	String secondLastId = "";
	
	String thirdLastId = "";
	
	/**
	 * True until the first tab-2 reply, when SoftChildHandler clears it. Until then each switch to
	 * tab 2 rebuilds its adapter and requests a page.
	 */
	boolean secondLoaded = true;
	
	/**
	 * Does for tab 3 what secondLoaded does for tab 2: while it is true, each switch to tab 3
	 * rebuilds thirdAdapter from thirdItems and requests a page.
	 */
	boolean thirdLoaded = true;
	
	boolean paused = false;
	
	public ProgressBar progressBar;
	
	public ProgressBar footerProgressBar;

	public int secondVisibleItem;
	
	public int secondVisibleCount;
	
	public int thirdVisibleItem;
	
	public View headerView;
	
	public View footerView;
	
	/**
	 * Used only when parsing tab 3: resources opens the star image chosen by score, and rawStream
	 * and starDrawable are overwritten for each record.
	 */
	Resources resources;
	
	InputStream rawStream;
	
	BitmapDrawable starDrawable;
	
	public ListView firstList;
	
	public ListView secondList;
	
	public ListView thirdList;
	
	ItemAdapter firstAdapter;
	
	ItemAdapter secondAdapter;
	
	ItemAdapter thirdAdapter;
	
	List firstItems;
	
	List secondItems;
	
	List thirdItems;
	
	/**
	 * One click handler per tab, handed to that tab's ItemAdapter when the adapter is built.
	 */
	View.OnClickListener firstClickListener = new SoftChildClickListenerTab1(this);
	
	View.OnClickListener secondClickListener = new SoftChildClickListenerTab2(this);
	
	View.OnClickListener thirdClickListener = new SoftChildClickListenerTab3(this);

	/**
	 * Builds the tab-1 adapter from whatever firstItems already holds, then wires the item and
	 * scroll listeners. When called from onCreate, firstItems is empty, so the list starts with
	 * only the loading footer.
	 */
	private void setupFirstList() {
		
		firstAdapter = new ItemAdapter(this, firstClickListener);

		firstList.setCacheColorHint(0);
		
		firstList.setDividerHeight(0);
		
		firstList.setScrollbarFadingEnabled(true);
		
		firstList.setVerticalScrollBarEnabled(true);
		
		Iterator iterator = firstItems.iterator();

		while (iterator.hasNext()) {
			
			MessageRecord item = (MessageRecord) iterator.next();
			
			firstAdapter.addLayoutItem(item.avatar, item.receiver, item.extra1, R.layout.recommend_list);
			
		}

		// The footer is added only when absent, so calling this again does not stack a second
		// loading row.
		if (firstList.getFooterViewsCount() == 0) {
			
			firstList.addFooterView(createFooterView());
			
		}

		firstList.setAdapter(firstAdapter);
		
		firstList.setOnItemClickListener(new SoftChildItemClickListener(this));
		
		firstList.setOnScrollListener(new SoftChildScrollListenerTab1(this));
		
	}

	/**
	 * Inflates a fresh loading row from the headerview layout, with a label and a visible spinner.
	 * Each call replaces footerView and footerProgressBar, so these fields point at the newest
	 * footer, whichever list it went to.
	 */
	private View createFooterView() {
		
		footerView = getLayoutInflater().inflate(R.layout.headerview, null);
		
		TextView label = (TextView) footerView.findViewById(R.id.textView1);
		
		label.setText("获取列表中...");
		
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.progressBar1);
		
		footerProgressBar.setVisibility(View.VISIBLE);
		
		return footerView;
	}
	
	/**
	 * onStatus and onMessage ignore their input and return 0; list pages and icons arrive only
	 * through onData.
	 */
	@Override
	public final int onStatus(DownloadTask task, int status) {
		
		return 0;

	}

	@Override
	public final int onMessage(DownloadTask task, String message, int code) {
		
		return 0;
	}

	/**
	 * Dispatches on the task id minus pageIndex. For example, relative id 1 is the tab-2 list
	 * reply, and relative 10005 is a tab-2 icon for row 10005 - 10001 = 4, posted with what = 21.
	 * Relative ids 3 to 5, 10000, 20000 and 30000 upward match no branch and are dropped. Every
	 * path returns 0.
	 */
	@Override
	public final int onData(DownloadTask task, byte[] data) {
		
		Bundle bundle;
		
		Message message;

		// Relative ids 0-2 are the list requests of the three tabs, the ranges below are icon downloads per tab
		if (task.type - pageIndex == 0) {
			
			XmlNode xmlContent = ResponseParser.fetch(new String(data));
			
			if (ResponseParser.isSuccess(xmlContent)) {
				
				// The cursor is saved even when the list turns out to have no children;
				// appendFirstItems treats a null or empty lastid as the last page.
				firstLastId = xmlContent.getChildText("lastid");
				
				XmlNode list = xmlContent.findChild("list");

				Vector children = list.getChildren();

				if (children != null) {
					
					for (int i = 0; i < children.size(); i++) {
						
						XmlNode item = (XmlNode) children.elementAt(i);
						
						MessageRecord record = new MessageRecord();

						// Reply attributes go into MessageRecord fields with other names: id to
						// sender, name to receiver, size to subject, time to extra2, logo to time,
						// url to status, count to messageType, ver to extra5, score to extra3,
						// desc to extra4. The other two tabs use the same mapping.
						record.sender = item.getAttribute("id");
						
						record.receiver = item.getAttribute("name");
						
						record.subject = item.getAttribute("size");
						
						record.extra2 = item.getAttribute("time");
						
						record.time = item.getAttribute("logo");
						
						record.status = item.getAttribute("url");
						
						record.messageType = item.getAttribute("count");
						
						record.extra5 = item.getAttribute("ver");
						
						record.extra3 = item.getAttribute("score");
						
						record.extra4 = item.getAttribute("desc");
						
						// A row without a type attribute gets type "1".
						if (item.getAttribute("type") != null) {
							
							record.extra6 = item.getAttribute("type");
							
						} else {
							
							record.extra6 = "1";
							
						}
						
						// size must be a decimal integer string, since Long.parseLong throws on
						// anything else, including null.
						String size = SizeFormatter.format(Long.parseLong(record.subject));
						
						// The tab-1 second line joins the download count and the formatted size,
						// e.g. count 120 followed by whatever SizeFormatter returns.
						record.extra1 = "下载：" + record.messageType + "次 | 大小："
								+ size;
						
						firstItems.add(record);
						
					}

					// Message 0 goes out whether or not the list had children, so the handler also
					// runs for an empty page.
					sendMessage(0, null);
					
					return 0;

				}

				sendMessage(0, null);

			} else {
				
				// On failure, the bundle's content is the server's msg text when it is non-empty,
				// and otherwise ResponseParser.describeCode's text for the parsed res code. Codes
				// 0, 2 and 3 go out as messages -1, -2 and -3; any other code sends no message.
				String resCode = xmlContent.getChildText("res");

				String errorMessage = xmlContent.getChildText("msg");

				int codeResult = ResultCodes.parseCode(resCode);
				
				String qq = ResponseParser.describeCode(codeResult);
				
				bundle = new Bundle();
				
				if (errorMessage != null && !errorMessage.equals(""))
					
					bundle.putString("content", errorMessage);
				
				else {
					
					bundle.putString("content", qq);
				}

				if (codeResult == 0) {
					
					sendMessage(-1, bundle);
					
				} else if (codeResult == 2) {
					
					sendMessage(-2, bundle);
					
				} else if (codeResult == 3) {
					
					sendMessage(-3, bundle);
				}
			}

		} else if (task.type - pageIndex == 1) {
			
			// The tab-2 reply is parsed exactly as in tab 1, but with its cursor in secondLastId
			// and message 1; only the row's second line differs.
			XmlNode xmlContent = ResponseParser.fetch(new String(data));
			
			if (ResponseParser.isSuccess(xmlContent)) {
				
				secondLastId = xmlContent.getChildText("lastid");
				
				XmlNode list = xmlContent.findChild("list");

				Vector children = list.getChildren();

				if (children != null) {
					
					for (int i = 0; i < children.size(); i++) {
						
						XmlNode item = (XmlNode) children.elementAt(i);

						MessageRecord record = new MessageRecord();

						record.sender = item.getAttribute("id");
						
						record.receiver = item.getAttribute("name");
						
						record.subject = item.getAttribute("size");
						
						record.extra2 = item.getAttribute("time");
						
						record.time = item.getAttribute("logo");
						
						record.status = item.getAttribute("url");
						
						record.messageType = item.getAttribute("count");
						
						record.extra5 = item.getAttribute("ver");
						
						record.extra3 = item.getAttribute("score");
						
						record.extra4 = item.getAttribute("desc");
						
						if (item.getAttribute("type") != null) {
							
							record.extra6 = item.getAttribute("type");
							
						} else {
							
							record.extra6 = "1";
							
						}
						
						String size = SizeFormatter.format(Long.parseLong(record.subject));
						
						// The tab-2 second line shows the time attribute and the formatted size
						// instead of the download count.
						record.extra1 = "更新时间：" + record.extra2 + " | 大小："
								+ size;
						
						secondItems.add(record);
					}

					sendMessage(1, null);
					
					return 0;

				}

				sendMessage(1, null);

			} else {
				
				String resCode = xmlContent.getChildText("res");
				
				String errorMessage = xmlContent.getChildText("msg");
				
				int codeResult = ResultCodes.parseCode(resCode);
				
				String qq = ResponseParser.describeCode(codeResult);
				
				bundle = new Bundle();
				
				if (errorMessage != null && !errorMessage.equals(""))
					
					bundle.putString("content", errorMessage);
				
				else {
					
					bundle.putString("content", qq);
					
				}

				if (codeResult == 0) {
					
					sendMessage(-1, bundle);
					
				} else if (codeResult == 2) {
					
					sendMessage(-2, bundle);
					
				} else if (codeResult == 3) {
					
					sendMessage(-3, bundle);
					
				}
				
			}
			
		} else if (task.type - pageIndex == 2) {
			
			// The tab-3 reply uses the same parse, with cursor thirdLastId and message 2, and adds
			// a star bitmap to each row.
			XmlNode xmlContent = ResponseParser.fetch(new String(data));
			
			if (ResponseParser.isSuccess(xmlContent)) {
				
				thirdLastId = xmlContent.getChildText("lastid");
				
				XmlNode list = xmlContent.findChild("list");

				Vector children = list.getChildren();

				if (children != null) {
					
					for (int i = 0; i < children.size(); i++) {
						
						XmlNode item = (XmlNode) children.elementAt(i);

						MessageRecord record = new MessageRecord();

						record.sender = item.getAttribute("id");
						
						record.receiver = item.getAttribute("name");
						
						record.subject = item.getAttribute("size");
						
						record.extra2 = item.getAttribute("time");
						
						record.time = item.getAttribute("logo");
						
						record.status = item.getAttribute("url");
						
						record.messageType = item.getAttribute("count");
						
						record.extra5 = item.getAttribute("ver");
						
						record.extra3 = item.getAttribute("score");
						
						record.extra4 = item.getAttribute("desc");
						
						if (item.getAttribute("type") != null) {
							
							record.extra6 = item.getAttribute("type");
							
						} else {
							
							record.extra6 = "1";
							
						}
						
						String size = SizeFormatter.format(Long.parseLong(record.subject));
						
						// The tab-3 text line carries only the size, because the score is shown by
						// the star bitmap chosen below.
						record.extra1 = " | 大小：" + size;

						// score must parse as an int. Values 0 to 5 pick star0 to star5, and any
						// other number, such as 7 or -1, falls back to star0.
						switch (Integer.parseInt(record.extra3)) {
						
							case 0:
								
								rawStream = resources.openRawResource(R.drawable.star0);
								
								starDrawable = new BitmapDrawable(rawStream);
								
								record.image = starDrawable.getBitmap();
								
								break;
								
							case 1:
								
								rawStream = resources.openRawResource(R.drawable.star1);
								
								starDrawable = new BitmapDrawable(rawStream);
								
								record.image = starDrawable.getBitmap();
								
								break;
								
							case 2:
								
								rawStream = resources.openRawResource(R.drawable.star2);
								
								starDrawable = new BitmapDrawable(rawStream);
								
								record.image = starDrawable.getBitmap();
								
								break;
								
							case 3:
								
								rawStream = resources.openRawResource(R.drawable.star3);
								
								starDrawable = new BitmapDrawable(rawStream);
								
								record.image = starDrawable.getBitmap();
								
								break;
								
							case 4:
								
								rawStream = resources.openRawResource(R.drawable.star4);
								
								starDrawable = new BitmapDrawable(rawStream);
								
								record.image = starDrawable.getBitmap();
								
								break;
								
							case 5:
								
								rawStream = resources.openRawResource(R.drawable.star5);
								
								starDrawable = new BitmapDrawable(rawStream);
								
								record.image = starDrawable.getBitmap();
								
								break;
								
							default:
								
								rawStream = resources.openRawResource(R.drawable.star0);
								
								starDrawable = new BitmapDrawable(rawStream);
								
								record.image = starDrawable.getBitmap();
								
								break;
							}

						thirdItems.add(record);
					}

					sendMessage(2, null);
					
					return 0;

				}

				sendMessage(2, null);
				
			} else {
				
				String resCode = xmlContent.getChildText("res");
				
				String errorMessage = xmlContent.getChildText("msg");
				
				int codeResult = ResultCodes.parseCode(resCode);
				
				String qq = ResponseParser.describeCode(codeResult);
				
				bundle = new Bundle();
				
				if (errorMessage != null && !errorMessage.equals(""))
					
					bundle.putString("content", errorMessage);
				
				else {
					
					bundle.putString("content", qq);
					
				}

				if (codeResult == 0) {
					
					sendMessage(-1, bundle);
					
				} else if (codeResult == 2) {
					
					sendMessage(-2, bundle);
					
				} else if (codeResult == 3) {
					
					sendMessage(-3, bundle);
					
				}
				
			}
			
		} else if (task.type - pageIndex >= 6 && task.type - pageIndex < 10000) {
			
			// Tab-1 icons use relative ids 6 to 9999. The file path is the cache folder plus the
			// task title, and the row id is the relative id minus 6, so relative 9 posts id 3 with
			// what = 20.
			String fileName = new StringBuilder(String.valueOf(FileUtil
					.resolvePath("cache/"))).append(task.title).toString();
			
			bundle = new Bundle();

			bundle.putInt("id", task.type - pageIndex - 6);
			
			bundle.putString("filename", fileName);
			
			message = new Message();
			
			message.what = 20;
			
			message.setData(bundle);
			
			handler.sendMessage(message);

		} else if (task.type - pageIndex >= 10001 && task.type - pageIndex < 20000) {
			
			// Tab-2 icons use relative ids 10001 to 19999; the row id is the relative id minus
			// 10001, sent as message 21.
			String fileName = new StringBuilder(String.valueOf(FileUtil
					.resolvePath("cache/"))).append(task.title).toString();
			
			bundle = new Bundle();
			
			bundle.putInt("id", task.type - pageIndex - 10001);
			
			bundle.putString("filename", fileName);

			message = new Message();
			
			message.what = 21;
			
			message.setData(bundle);
			
			handler.sendMessage(message);
			
		} else if (task.type - pageIndex >= 20001 && task.type - pageIndex < 30000) {
			
			// Tab-3 icons use relative ids 20001 to 29999; the row id is the relative id minus
			// 20001, sent as message 22.
			String fileName = new StringBuilder(String.valueOf(FileUtil
					.resolvePath("cache/"))).append(task.title).toString();
			
			bundle = new Bundle();
			
			bundle.putInt("id", task.type - pageIndex - 20001);
			
			bundle.putString("filename", fileName);
			
			message = new Message();
			
			message.what = 22;
			
			message.setData(bundle);

			handler.sendMessage(message);
			}
		return 0;	
	}

	/**
	 * Adds only the records past the adapter's current row count, so repeated calls never
	 * duplicate rows: with 20 rows shown and 35 records, records 20 to 34 are added.
	 */
	public final void appendFirstItems() {
		
		firstCount = firstAdapter.getCount();
		
		for (int i = firstCount; i < firstItems.size(); i++) {
			
			MessageRecord item = (MessageRecord) firstItems.get(i);
			
			firstAdapter.addLayoutItem(item.avatar, item.receiver, item.extra1, R.layout.recommend_list);
		}

		firstAdapter.notifyDataSetChanged();

		// The header is removed only when both progressBar and headerView are set; clearing
		// headerView makes later calls skip this step.
		if (progressBar != null && headerView != null) {
			
			firstList.removeHeaderView(headerView);
			
			headerView = null;
		}

		// A non-empty cursor means more pages remain, so the loading footer is restored if
		// missing; otherwise the footer is removed and footerView is cleared.
		if (firstLastId != null && firstLastId.length() > 0) {

			if (firstList.getFooterViewsCount() == 0)
				
				firstList.addFooterView(createFooterView());
			
		} else {
			
			firstList.removeFooterView(footerOf(firstList));
			
			footerView = null;
			
		}
		// A new icon loader thread starts after every append, even one that added no records.
		startFirstLoader();
	}
	
	/**
	 * Gives the chosen tab's button its tab drawable and the other two a plain colour, then shows
	 * that tab's list and hides the others. Selecting tab 1 builds and requests nothing; tabs 2
	 * and 3 do both while their loaded flag is true.
	 */
	public final void selectTab(int tabIndex) {
		
		currentTab = tabIndex;
		
		if (currentTab == 1) {
			
			firstTabButton.setBackgroundResource(R.drawable.tab1);
			
			secondTabButton.setBackgroundColor(16777215);
			
			thirdTabButton.setBackgroundColor(16777215);
			
			firstList.setVisibility(View.VISIBLE);
			
			secondList.setVisibility(View.INVISIBLE);
			
			thirdList.setVisibility(View.INVISIBLE);
			
		} else if (currentTab == 2) {
			
			firstTabButton.setBackgroundColor(16777215);
			
			secondTabButton.setBackgroundResource(R.drawable.tab2);
			
			thirdTabButton.setBackgroundColor(16777215);
			
			firstList.setVisibility(View.INVISIBLE);
			
			secondList.setVisibility(View.VISIBLE);
			
			thirdList.setVisibility(View.INVISIBLE);
			
			// Rebuilds the tab-2 adapter from every record gathered so far, then requests the page
			// after secondLastId. On the first visit, both the cursor and the list are empty.
			if (secondLoaded) {
				
				secondAdapter = new ItemAdapter(this, secondClickListener);
				
				secondList.setCacheColorHint(0);
				
				secondList.setDividerHeight(0);
				
				secondList.setScrollbarFadingEnabled(true);
				
				secondList.setVerticalScrollBarEnabled(true);
				
				Iterator iterator = secondItems.iterator();
				
				while (iterator.hasNext()) {
					
					MessageRecord element = (MessageRecord) iterator.next();
					
					secondAdapter.addLayoutItem(element.avatar, element.receiver, element.extra1, R.layout.recommend_list);
				}

				if (secondList.getFooterViewsCount() == 0)
					
					secondList.addFooterView(createFooterView());

				secondList.setAdapter(secondAdapter);
				
				secondList.setOnItemClickListener(new SoftChildItemClickListenerTab2(this));
				
				secondList.setOnScrollListener(new SoftChildScrollListenerTab2(this));
				
				// AppConfig.categoryId is passed as the order argument, the same way onCreate does
				// for tab 1.
				requestSecondPage(secondLastId, AppConfig.categoryId);
			}
		} else if (currentTab == 3) {
			
			firstTabButton.setBackgroundColor(16777215);
			
			secondTabButton.setBackgroundColor(16777215);
			
			thirdTabButton.setBackgroundResource(R.drawable.tab3);
			
			firstList.setVisibility(View.INVISIBLE);
			
			secondList.setVisibility(View.INVISIBLE);
			
			thirdList.setVisibility(View.VISIBLE);

			if (thirdLoaded) {
				
				thirdAdapter = new ItemAdapter(this, thirdClickListener);
				
				thirdList.setCacheColorHint(0);
				
				thirdList.setDividerHeight(0);
				
				thirdList.setScrollbarFadingEnabled(true);
				
				thirdList.setVerticalScrollBarEnabled(true);
				
				Iterator iterator = thirdItems.iterator();
				
				while (iterator.hasNext()) {
					
					MessageRecord element = (MessageRecord) iterator.next();
					
					thirdAdapter.addScoreItem(element.avatar, element.image, element.receiver, element.extra1);
				}

				if (thirdList.getFooterViewsCount() == 0)
					
					thirdList.addFooterView(createFooterView());

				thirdList.setAdapter(thirdAdapter);
				
				thirdList.setOnItemClickListener(new SoftChildItemClickListenerTab3(this));
				
				thirdList.setOnScrollListener(new SoftChildScrollListenerTab3(this));
				
				requestThirdPage(thirdLastId, AppConfig.categoryId);
			}
		}
	}

	/**
	 * Queues the tab-1 request with id pageIndex + 0 so onData routes the reply to tab 1; the
	 * tab-2 and tab-3 request methods use + 1 and + 2.
	 */
	public final void requestFirstPage(String lastid, String order) {
		
		String xmlText = XmlBuilder.buildToppestRequest(lastid, order);
		
		DownloadManager.instance.addTask(AppConfig.sessionUrl, xmlText, listener, pageIndex);
	}

	public final void appendSecondItems() {
		
		secondCount = secondAdapter.getCount();
		
		for (int i = secondCount; i < secondItems.size(); i++) {
			
			MessageRecord item = (MessageRecord) secondItems.get(i);
			
			secondAdapter.addLayoutItem(item.avatar, item.receiver, item.extra1, R.layout.recommend_list);
		}

		secondAdapter.notifyDataSetChanged();

		if (progressBar != null && headerView != null) {
			
			secondList.removeHeaderView(headerView);
			
			headerView = null;
			}

		if (secondLastId != null && secondLastId.length() > 0) {
			
			if (secondList.getFooterViewsCount() == 0)
				
				secondList.addFooterView(createFooterView());
			
		} else {
			
			secondList.removeFooterView(footerOf(secondList));
			
			footerView = null;
			
		}
		
		startSecondLoader();
	}

	public final void requestSecondPage(String lastid, String order) {
		
		String xmlText = XmlBuilder.buildNewestRequest(lastid, order);
		
		DownloadManager.instance.addTask(AppConfig.sessionUrl, xmlText, listener, pageIndex + 1);
	}

	public final void appendThirdItems() {
		
		// The same incremental append as tab 1, except that rows are score items carrying each
		// record's star bitmap.
		thirdCount = thirdAdapter.getCount();
		
		for (int i = thirdCount; i < thirdItems.size(); i++) {
			
			MessageRecord item = (MessageRecord) thirdItems.get(i);
			
			thirdAdapter.addScoreItem(item.avatar, item.image, item.receiver, item.extra1);
			
		}

		thirdAdapter.notifyDataSetChanged();

		if (progressBar != null && headerView != null) {
			
			thirdList.removeHeaderView(headerView);
			
			headerView = null;
		}

		if (thirdLastId != null && thirdLastId.length() > 0) {
			
			if (thirdList.getFooterViewsCount() == 0)
				
				thirdList.addFooterView(createFooterView());
			
		} else {
			
			thirdList.removeFooterView(footerOf(thirdList));
			
			footerView = null;
			
		}
		
		startThirdLoader();
	}

	public final void requestThirdPage(String lastid, String order) {
		
		String xmlText = XmlBuilder.buildScoreRequest(lastid, order);
		
		DownloadManager.instance.addTask(AppConfig.sessionUrl, xmlText, listener, pageIndex + 2);
	}
	
	/**
	 * Each call starts a new thread for that tab's icons.
	 */
	public final void startFirstLoader() {
		
		new SoftChildIconLoaderTab1(this).start();
		
	}

	public final void startSecondLoader() {
		
		new SoftChildIconLoaderTab2(this).start();
		
	}

	public final void startThirdLoader() {
		
		new SoftChildIconLoaderTab3(this).start();
		
	}
	
	/**
	 * Order matters here: the views are found before selectTab touches them, instance and listener
	 * are set before the first request, and the handler and item lists exist before setupFirstList
	 * and requestFirstPage.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Feature 1 is Android's no-title feature and flag 128 its keep-screen-on flag; the
		// feature must be requested before setContentView.
		requestWindowFeature(1);
		
		resources = getResources();
		
		getWindow().setFlags(128, 128);

		setContentView(R.layout.softchildpage);

		ImageView backImage = (ImageView) findViewById(R.id.backimage);
		
		backImage.requestFocus();
		
		backImage.setOnClickListener(new SoftChildBackClickListener(this));

		TextView textView = (TextView) findViewById(R.id.textView1);
		
		textView.setText(AppConfig.categoryName);

		firstList = (ListView) findViewById(R.id.listView1);
		
		secondList = (ListView) findViewById(R.id.listView2);
		
		thirdList = (ListView) findViewById(R.id.listView3);
		
		firstTabButton = (Button) findViewById(R.id.button2);
		
		secondTabButton = (Button) findViewById(R.id.button3);
		
		thirdTabButton = (Button) findViewById(R.id.button4);
		
		firstTabButton.setOnClickListener(new SoftChildTabOneClickListener(this));
		
		secondTabButton.setOnClickListener(new SoftChildTabTwoClickListener(this));
		
		thirdTabButton.setOnClickListener(new SoftChildTabThreeClickListener(this));

		// Runs while the item lists are still null, which works only because currentTab is 1 here
		// and that branch touches no item list.
		selectTab(currentTab);
		
		instance = this;

		listener = this;

		firstItems = new ArrayList();
		
		thirdItems = new ArrayList();
		
		secondItems = new ArrayList();

		// Sets both flags so the first visit to tab 2 or tab 3 builds that tab and fetches its
		// first page.
		secondLoaded = true;
		
		thirdLoaded = true;

		handler = new SoftChildHandler(this);
		
		// Runs before the request is queued, since a reply appends to firstItems on the download
		// thread. Its rows reach the list through appendFirstItems.
		setupFirstList();
		requestFirstPage(firstLastId, AppConfig.categoryId);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean isEventHandled;

		// Key code 4 with action 0 is a press of the back key. It switches the catalog home back
		// to its own content, and the event counts as handled instead of reaching the default back
		// handling.
		if (keyCode == 4 && event.getAction() == 0) {
			
			CatalogHomePage.instance.switchContent(false, 0);
			
            isEventHandled = true;
			
		} else {
			
			isEventHandled = super.onKeyDown(keyCode, event);
			
		}
		
		return isEventHandled;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		Log.i("XXXXXXX", "SoftChildPage onTouchEvent");
		
		// Returns true after the superclass call, so every touch that reaches the activity counts
		// as handled.
		super.onTouchEvent(event);
		
		return true;
	}
}

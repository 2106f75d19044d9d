package dadi.aouu.util;

import android.graphics.Bitmap;

import dadi.aouu.json.XmlNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置，以及各页面之间传递的共享状态。
 */
public final class AppConfig
{
	//
	//	服务器
	//
	// 服务器地址是一个设置：默认指向本机，可由系统属性 aouu.server 指定。
	public static String baseUrl = System.getProperty("aouu.server", "http://127.0.0.1:8090/aouu");
	// 带会话的地址，初始化应答给出 jsessionid 后为 baseUrl + ";jsessionid=" + id
	public static String sessionUrl = baseUrl;
	public static String sessionId = "";
	public static boolean gzipEnabled = false;

	//
	//	文件
	//
	// 外部存储下的应用目录
	public static String baseDir = "aouu";
	public static String filesPath;

	//
	//	页面
	//
	public static int lastPageIndex = 0;
	public static boolean exitChecked = false;

	// ==== store: start, home, details, search (dadi.app, homepage, softdesc) ====
	// 当前版块：0 应用商店，1 充值缴费，2 通讯录管家；切换版块时由“更多”页设置待启动的版块
	public static int startPage = 0;
	public static int launchFlag = -1;
	public static int pendingStartPage = -1;
	public static boolean firstRun = false;
	// 初始化应答的各节点
	public static XmlNode initConfig;
	public static XmlNode loginConfig;
	public static XmlNode noticeList;
	public static XmlNode subscriptionNode;
	public static XmlNode recommendList;
	public static XmlNode softCateList;
	public static XmlNode gameCateList;
	public static XmlNode specialList;
	public static XmlNode bookCateList;
	public static XmlNode keywordList;
	// 新公告（<notice_list> 的条目），有新公告时提示
	public static List subscriptionItems = new ArrayList();
	public static boolean autoSync = true;
	// <init>：客服电话、升级方式（1 强制，2 可选，0 无）、升级说明、升级包地址、推荐短信、计费提醒
	public static String clientServerPhone;
	public static String forciblyUpdate;
	public static String sCode;
	public static String updateUrl;
	public static String commendMsg;
	public static String payReminder;
	// <login>：绑定的手机、QQ、邮箱，支付密码标志，用户编号
	public static String mobile;
	public static String qq;
	public static String email;
	public static String payPassFlag;
	public static String userId;
	// 本机 IMEI
	public static String phoneId;
	// 列表图标尺寸，按屏幕宽度设置
	public static int iconWidth = 72;
	public static int iconHeight = 72;
	// 升级包文件名前缀；升级下载取消时的退出方式与提示
	public static String apkPrefix = "aouu";
	public static String exitMode = "0";
	public static String exitMessage;
	// 主界面：请求序号，待切换的标签页与管理页子标签，更新角标
	public static int requestSeq = 0;
	public static int pendingTab = -1;
	public static int pendingManagerTab = -1;
	public static boolean updateBadgeShown = false;
	// 搜索页打开时的关键字
	public static String START_KEYWORD = "";
	// 详情页当前显示的条目（各列表点击时写入）
	public static String productId;
	public static String productName;
	public static String productSize;
	public static String productSizeRaw;
	public static String productIconSource;
	public static Bitmap productIcon;
	public static String downloadCount;
	public static String productStatus;
	public static String productVersion;
	public static String productRating;
	public static String productTime;
	public static String productDesc;
	public static String productType;

	// ==== catalog and manager (dadi.appstore.Catalog, dadi.aouu.Manager) ====
	// 分类页选中的分类（应用、游戏、电子书分类或专题）：编号与名称，子页面据此请求与显示
	public static String categoryId;
	public static String categoryName;
	// 待打开的专题编号，专题页找到后打开并清空
	public static String pendingSubject = "";

	// ==== menu: account, notices, suggestions (dadi.aouu.Menu) ====
	// 找回密码：0 登录密码，1 支付密码
	public static int resetType = 0;
	public static String account;
	// 验证方式：1 手机，2 邮箱
	public static int verifyType = 0;
	public static String serviceQq;
	// 验证通过后的凭据：登录密码 / 支付密码
	public static String answer;
	public static String payAnswer;
	// 系统公告
	public static List notices = new ArrayList();
	public static dadi.aouu.model.SettingsItem currentNotice;
	// 问题建议
	public static String suggestQuestion;
	public static String suggestAnswer;
	public static boolean reuseMinePage = false;

	// ==== phone manager (dadi.aouu.PhoneNumManager, dadi.aouu.sync) ====
	// 云端通讯录、短信条数（手机管理首页应答的 <contact>、<sms>，短信备份应答的 <sms_count>）
	public static int cloudContactCount = 0;
	public static int cloudSmsCount = 0;
	// 注销时复位
	public static boolean firstCallLogBackup = true;
	public static boolean firstCallLogRestore = true;
	public static boolean firstSmsBackup = true;
	// 登录后各页需刷新：通讯录页重新取云端条数，短信页（focusRefreshPending）在获得焦点时刷新
	public static boolean contactNeedRefresh = false;
	public static boolean logNeedRefresh = false;
	public static boolean focusRefreshPending = false;
	// 短信页刷新时向服务端查询云端条数
	public static boolean accountQueryPending = true;
	public static boolean loginStateChanged = false;

	// ==== recharge (dadi.app.RechargePage) ====
	// 充值产品列表（InitPage 从 pshome 应答的 <list> 填入），及当前选中的下标
	public static List<dadi.aouu.model.Album> noticeItems = new ArrayList<dadi.aouu.model.Album>();
	public static int albumIndex = 0;
	// 帐户余额（各充值页的状态应答 <balance>）
	public static String balance;
	// 各标签页已加载，置 false 时切换标签重新创建
	public static boolean myAccountLoaded = false;
	public static boolean rechargeInfoLoaded = false;
	public static boolean recordLoaded = false;
	// 标签页获得焦点时不刷新
	public static boolean suppressRefresh = false;
	public static boolean imageLayoutShown = true;
	// 号码选择页（名片夹、通话记录、历史记录）的调用页编号
	public static int pageType = 0;
	// 历史记录的键
	public static String historyId;
	// 交通违章：车牌（不含“粤”时用于预填）、发动机号、车辆识别码、车牌颜色（G/B/R）
	public static String plateNumber;
	public static String engineNumber;
	public static String vinCode;
	public static String plateColor = "";
	// 违章查询应答
	public static XmlNode trafficConfig;
	// 电信充值预填：号码、余额、业务名
	public static String savedPhone;
	public static String savedAmount;
	public static String savedProvider = "";
	// 编辑中的提醒
	public static dadi.aouu.model.RechargeRecord editingCar;
	public static dadi.aouu.model.ChargeItem editingPhone;
	public static boolean isEditing = false;
}

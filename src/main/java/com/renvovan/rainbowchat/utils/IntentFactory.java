/*
 * Builds the Intents that open each IM screen and turns their extras back into values, so the
 * sending screen and the screen it opens agree on extra names and types in one place. Each create
 * method stores its arguments under the positional keys E1 to E5 in argument order. The matching
 * parse method reads the same keys with the same types into a list in that same order. Screens
 * without a class here get an implicit Intent carrying an action, this package and any extras.
 * Changing a create method's arguments means changing its parse method in the same way.
 */
package com.renvovan.rainbowchat.utils;

import android.content.Context;
import android.content.Intent;

import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_friend.FriendChattingActivity;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VideoCallComeActivity;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VideoCallOutActivity;
import com.renvovan.rainbowchat.logic.chat_group.GroupChattingActivity;
import com.renvovan.rainbowchat.logic.chat_guest.TempChattingActivity;
import com.renvovan.rainbowchat.logic.chat_root.meta.LocationMeta;
import com.renvovan.rainbowchat.logic.chat_root.sendfile.BigFileViewerActivity;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.GetLocationActivity;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.ViewLocationActivity;
import com.renvovan.rainbowchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;
import com.renvovan.rainbowchat.logic.launch.PortalActivity;
import com.renvovan.rainbowchat.logic.more.CommonWebActivity2;
import com.renvovan.rainbowchat.logic.sns_friend.FindFriendFormActivity;
import com.renvovan.rainbowchat.logic.sns_friend.FindFriendResultActivity2;
import com.renvovan.rainbowchat.logic.sns_friend.FriendInfoActivity;
import com.renvovan.rainbowchat.logic.sns_friend.FriendReqProcessActivity;
import com.renvovan.rainbowchat.logic.sns_friend.InviteFriendActivity;
import com.renvovan.rainbowchat.logic.sns_group.GroupMemberActivity;
import com.selsatec.android.shortvideo.ShortVideoRecordActivity;
import com.sysaza.app.page.activity.ChatGroupInfoActivity;

import java.util.ArrayList;

/**
 * IM 部分各界面的 Intent 的构造与解析（extra 的名称只在本类中使用）。
 * <p>
 * 注册、找回密码、帮助、相册与语音介绍这几个界面本工程中没有（IM 自带的外壳不被 App 使用），
 * 它们的 Intent 只带各自的 action 与参数，没有目标界面。
 */
public class IntentFactory
{
	/**
	 * The keys carry only a position, not a meaning. E1 is the first argument of whichever create
	 * method built the Intent, so an Intent must be read by the parse method that matches its
	 * creator; otherwise values of the wrong kind come back as defaults.
	 */
	private static final String E1 = "__data1__";
	private static final String E2 = "__data2__";
	private static final String E3 = "__data3__";
	private static final String E4 = "__data4__";
	private static final String E5 = "__data5__";

	/**
	 * Actions for the implicit Intents below; setPackage limits each one to components of this app
	 * that declare the action in an intent filter.
	 */
	private static final String ACTION_REGISTER = "com.renvovan.rainbowchat.action.REGISTER";
	private static final String ACTION_FORGET_PSW = "com.renvovan.rainbowchat.action.FORGET_PSW";
	private static final String ACTION_HELP = "com.renvovan.rainbowchat.action.HELP";
	private static final String ACTION_PHOTOS_VIEW = "com.renvovan.rainbowchat.action.PHOTOS_VIEW";
	private static final String ACTION_PVOICE_VIEW = "com.renvovan.rainbowchat.action.PVOICE_VIEW";

	// ----------------------------------------------------------------- 聊天

	/** 打开与好友的聊天界面。 */
	public static Intent createChatIntent(Context context, String friendUid)
	{
		// A plain chat carries false and 0, the same values parseChatIntent returns when those
		// extras are missing, so both cases mean there is no pending voice request.
		return createChatIntent(context, friendUid, false, 0);
	}

	/**
	 * 打开与好友的聊天界面。
	 *
	 * @param startupRealTimeVoiceBeCalling 是否一打开就处理对方发来的实时语音请求
	 * @param beCallingTime 该请求的时间（毫秒）
	 */
	public static Intent createChatIntent(Context context, String friendUid, boolean startupRealTimeVoiceBeCalling, long beCallingTime)
	{
		Intent i = new Intent(context, FriendChattingActivity.class);
		i.putExtra(E1, friendUid);
		// E2 goes in as a boolean and E3 as a long; reading either with a different getter would
		// return the default instead.
		i.putExtra(E2, startupRealTimeVoiceBeCalling);
		i.putExtra(E3, beCallingTime);
		return i;
	}

	/** @return [好友uid(String), 是否处理实时语音请求(Boolean), 请求时间(Long)] */
	public static ArrayList<Object> parseChatIntent(Intent intent)
	{
		// Index 0 is the uid or null, index 1 a Boolean and index 2 a Long; callers cast each
		// element by its position.
		ArrayList<Object> l = new ArrayList<Object>();
		l.add(intent.getStringExtra(E1));
		l.add(intent.getBooleanExtra(E2, false));
		// The literal 0 is widened to long, so the element is a Long even when E3 is absent.
		l.add(intent.getLongExtra(E3, 0));
		return l;
	}

	/** 打开与陌生人的临时聊天界面。 */
	public static Intent createTempChatIntent(Context context, String uid, String nickname, String avatar)
	{
		Intent i = new Intent(context, TempChattingActivity.class);
		i.putExtra(E1, uid);
		i.putExtra(E2, nickname);
		i.putExtra(E3, avatar);
		return i;
	}

	/** @return [uid, 昵称, 头像] */
	public static ArrayList<String> parseTempChatIntent(Intent intent)
	{
		// Any of the three strings is null when its extra is absent.
		ArrayList<String> l = new ArrayList<String>();
		l.add(intent.getStringExtra(E1));
		l.add(intent.getStringExtra(E2));
		l.add(intent.getStringExtra(E3));
		return l;
	}

	/** 打开群聊界面。 */
	public static Intent createGroupChatIntent(Context context, String gid, String gname)
	{
		Intent i = new Intent(context, GroupChattingActivity.class);
		i.putExtra(E1, gid);
		i.putExtra(E2, gname);
		return i;
	}

	/** @return [群id, 群名] */
	public static ArrayList<Object> parseBBSChatIntent(Intent intent)
	{
		// Reads the two strings written by createGroupChatIntent, group id first and group name
		// second; either one is null when absent.
		ArrayList<Object> l = new ArrayList<Object>();
		l.add(intent.getStringExtra(E1));
		l.add(intent.getStringExtra(E2));
		return l;
	}

	// ----------------------------------------------------------------- 群

	/** 打开群信息界面。 */
	public static Intent createGroupInfoIntent(Context context, GroupEntity ge)
	{
		Intent i = new Intent(context, ChatGroupInfoActivity.class);
		// The entity goes in as an object extra. parseGroupInfoIntent reads it with
		// getSerializableExtra and returns it as an Object, which the caller casts to GroupEntity.
		i.putExtra(E1, ge);
		return i;
	}

	/** @return [GroupEntity] */
	public static ArrayList<Object> parseGroupInfoIntent(Intent intent)
	{
		ArrayList<Object> l = new ArrayList<Object>();
		l.add(intent.getSerializableExtra(E1));
		return l;
	}

	/**
	 * 打开群成员界面。
	 *
	 * @param usedFor 0 建群，1 查看/管理成员，2 邀请，3 转让群主
	 */
	public static Intent createGroupMemberActivityIntent(Context context, int usedFor, String gid, boolean isGroupOwner)
	{
		Intent i = new Intent(context, GroupMemberActivity.class);
		// usedFor selects the screen's mode, for example 3 to transfer ownership.
		// parseGroupMemberActivityIntent falls back to 0, creating a group, when E1 is absent.
		i.putExtra(E1, usedFor);
		i.putExtra(E2, gid);
		i.putExtra(E3, isGroupOwner);
		return i;
	}

	/** @return [用途(Integer), 群id(String), 是否群主(Boolean)] */
	public static ArrayList<Object> parseGroupMemberActivityIntent(Intent intent)
	{
		ArrayList<Object> l = new ArrayList<Object>();
		l.add(intent.getIntExtra(E1, 0));
		l.add(intent.getStringExtra(E2));
		// A missing owner flag reads as false.
		l.add(intent.getBooleanExtra(E3, false));
		return l;
	}

	/** @return [用途(Integer), 聊天类型(String), 目标id(String)] */
	public static ArrayList<Object> parseUserChooseActivityIntent(Intent intent)
	{
		// Same layout as the member screen, but with strings in E2 and E3: an int purpose
		// defaulting to 0, then a chat type and a target id.
		ArrayList<Object> l = new ArrayList<Object>();
		l.add(intent.getIntExtra(E1, 0));
		l.add(intent.getStringExtra(E2));
		l.add(intent.getStringExtra(E3));
		return l;
	}

	// ----------------------------------------------------------------- 好友

	public static Intent createFriendInfoIntent(Context context, RosterElementEntity friend)
	{
		Intent i = new Intent(context, FriendInfoActivity.class);
		// The roster entry is read back with getSerializableExtra and must be cast to
		// RosterElementEntity by the caller.
		i.putExtra(E1, friend);
		return i;
	}

	/** @return [RosterElementEntity] */
	public static ArrayList<Object> parseFriendInfoIntent(Intent intent)
	{
		ArrayList<Object> l = new ArrayList<Object>();
		l.add(intent.getSerializableExtra(E1));
		return l;
	}

	/**
	 * 随机查找用户的结果界面。
	 *
	 * @param onlineStatus "-1" 不限，"1" 在线，"0" 离线
	 * @param sex "-1" 不限，"1" 男，"0" 女
	 */
	public static Intent createFriendInfoListIntent(Context context, String onlineStatus, String sex)
	{
		// The filters stay strings. For example, onlineStatus "1" with sex "-1" asks for online
		// users of either sex. parseFriendInfoListIntent gives null, not "-1", when a filter is
		// missing.
		Intent i = new Intent(context, FindFriendResultActivity2.class);
		i.putExtra(E1, onlineStatus);
		i.putExtra(E2, sex);
		return i;
	}

	/** @return [在线状态, 性别] */
	public static ArrayList<Object> parseFriendInfoListIntent(Intent intent)
	{
		ArrayList<Object> l = new ArrayList<Object>();
		l.add(intent.getStringExtra(E1));
		l.add(intent.getStringExtra(E2));
		return l;
	}

	public static Intent createFriendReqProcessIntent(Context context, RosterElementEntity requester)
	{
		Intent i = new Intent(context, FriendReqProcessActivity.class);
		// Carries the requesting user as the only extra, which parseFriendReqProcessIntent returns
		// as an Object.
		i.putExtra(E1, requester);
		return i;
	}

	/** @return [RosterElementEntity] */
	public static ArrayList<Object> parseFriendReqProcessIntent(Intent intent)
	{
		ArrayList<Object> l = new ArrayList<Object>();
		l.add(intent.getSerializableExtra(E1));
		return l;
	}

	public static Intent createFindFriendIntent(Context context)
	{
		return new Intent(context, FindFriendFormActivity.class);
	}

	public static Intent createInviteFriendIntent(Context context)
	{
		// Delegates with a null mail, so parseInviteFriendIntent returns null for this Intent.
		return createInviteFriendIntent(context, null);
	}

	/** @param receiverMail 预填的收件邮箱 */
	public static Intent createInviteFriendIntent(Context context, String receiverMail)
	{
		Intent i = new Intent(context, InviteFriendActivity.class);
		i.putExtra(E1, receiverMail);
		return i;
	}

	/** @return 预填的收件邮箱（没有时 null） */
	public static String parseInviteFriendIntent(Intent intent)
	{
		return intent.getStringExtra(E1);
	}

	// ----------------------------------------------------------------- 音视频

	public static Intent createVideoCallOutIntent(Context context, String friendUid)
	{
		// The outgoing and incoming call screens use the same layout, with the friend uid alone
		// under E1, and each has its own parse method.
		Intent i = new Intent(context, VideoCallOutActivity.class);
		i.putExtra(E1, friendUid);
		return i;
	}

	public static String parseVideoCallOutIntent(Intent intent)
	{
		return intent.getStringExtra(E1);
	}

	public static Intent createVideoCallComeIntent(Context context, String friendUid)
	{
		Intent i = new Intent(context, VideoCallComeActivity.class);
		i.putExtra(E1, friendUid);
		return i;
	}

	public static String parseVideoCallComeIntent(Intent intent)
	{
		return intent.getStringExtra(E1);
	}

	// ----------------------------------------------------------------- 位置、短视频、文件

	public static Intent createGetLocationActivityIntent(Context context)
	{
		return new Intent(context, GetLocationActivity.class);
	}

	public static Intent createViewLocationActivityIntent(Context context, LocationMeta location)
	{
		Intent i = new Intent(context, ViewLocationActivity.class);
		// The LocationMeta is read back with getSerializableExtra and cast by the caller.
		i.putExtra(E1, location);
		return i;
	}

	/** @return [LocationMeta] */
	public static ArrayList<Object> parseViewLocationActivityIntent(Intent intent)
	{
		ArrayList<Object> l = new ArrayList<Object>();
		l.add(intent.getSerializableExtra(E1));
		return l;
	}

	public static Intent createShortVideoRecordActivityIntent(Context context)
	{
		Intent i = new Intent(context, ShortVideoRecordActivity.class);
		// Uses the named key "__saveDir__" instead of the E1 to E5 scheme and passes the directory
		// from ReceivedShortVideoHelper; no parse method here reads it.
		i.putExtra("__saveDir__", ReceivedShortVideoHelper.getReceivedShortVideoSavedDirHasSlash());
		return i;
	}

	/**
	 * 大文件查看（下载、打开）界面。
	 *
	 * @param canDownload 是否可以下载
	 */
	public static Intent createBigFileViewerIntent(Context context, String fileName, String fileDir, String fileMd5
			, long fileLength, boolean canDownload)
	{
		Intent i = new Intent(context, BigFileViewerActivity.class);
		i.putExtra(E1, fileName);
		i.putExtra(E2, fileDir);
		i.putExtra(E3, fileMd5);
		// The length goes in as a long and canDownload as a boolean. parseBigFileViewerIntent
		// reads both with matching getters and gives 0 and false when they are absent.
		i.putExtra(E4, fileLength);
		i.putExtra(E5, canDownload);
		return i;
	}

	/** @return [文件名, 目录, md5, 长度(Long), 可否下载(Boolean)] */
	public static ArrayList<Object> parseBigFileViewerIntent(Intent intent)
	{
		ArrayList<Object> l = new ArrayList<Object>();
		l.add(intent.getStringExtra(E1));
		l.add(intent.getStringExtra(E2));
		l.add(intent.getStringExtra(E3));
		l.add(intent.getLongExtra(E4, 0));
		l.add(intent.getBooleanExtra(E5, false));
		return l;
	}

	// ----------------------------------------------------------------- 其它

	public static Intent createCommonWebActivity2Intent(Context context, String url, String title, boolean forSafe)
	{
		Intent i = new Intent(context, CommonWebActivity2.class);
		i.putExtra(E1, url);
		i.putExtra(E2, title);
		// forSafe is stored as a boolean under E3 and reads back as false when absent.
		i.putExtra(E3, forSafe);
		return i;
	}

	/** @return [url, 标题, 是否安全模式(Boolean)] */
	public static ArrayList<Object> parseCommonWeb2Intent(Intent intent)
	{
		ArrayList<Object> l = new ArrayList<Object>();
		l.add(intent.getStringExtra(E1));
		l.add(intent.getStringExtra(E2));
		l.add(intent.getBooleanExtra(E3, false));
		return l;
	}

	public static Intent createPortalIntent(Context context)
	{
		return new Intent(context, PortalActivity.class);
	}

	/**
	 * 登录界面：APP 自己的登录界面（被踢下线、注销后由此回到登录；IM 自带的登录外壳不被 APP 使用）。
	 */
	public static Intent createLoginIntent(Context context)
	{
		// Opens the app's LoginActivity with no extras; parseLoginFormIntent reads a result
		// Intent, not this one.
		return new Intent(context, com.sysaza.app.page.activity.LoginActivity.class);
	}

	/** @return 注册界面返回的 [登录名, 密码] */
	public static ArrayList<String> parseLoginFormIntent(Intent intent)
	{
		// Expects the login name in E1 and the password in E2; both are null when absent.
		ArrayList<String> l = new ArrayList<String>();
		l.add(intent.getStringExtra(E1));
		l.add(intent.getStringExtra(E2));
		return l;
	}

	public static Intent createRegisterIntent(Context context)
	{
		// Action-only Intent for this package with no extras, like createForgetPassWordIntent
		// below.
		return new Intent(ACTION_REGISTER).setPackage(context.getPackageName());
	}

	public static Intent createForgetPassWordIntent(Context context)
	{
		return new Intent(ACTION_FORGET_PSW).setPackage(context.getPackageName());
	}

	/**
	 * @param helpType 帮助页类型
	 * @param fromMore 是否从“更多”界面打开
	 */
	public static Intent createHelpActivityIntent(Context context, int helpType, boolean fromMore)
	{
		// helpType goes in as an int under E1 and fromMore as a boolean under E2.
		Intent i = new Intent(ACTION_HELP).setPackage(context.getPackageName());
		i.putExtra(E1, helpType);
		i.putExtra(E2, fromMore);
		return i;
	}

	/** @param canManage 是否本人（可上传、删除） */
	public static Intent createPhotosViewActivityIntent(Context context, String uid, boolean canManage)
	{
		// The photo and voice screens share one layout: the uid in E1 and the canManage boolean in
		// E2.
		Intent i = new Intent(ACTION_PHOTOS_VIEW).setPackage(context.getPackageName());
		i.putExtra(E1, uid);
		i.putExtra(E2, canManage);
		return i;
	}

	/** @param canManage 是否本人（可上传、删除） */
	public static Intent createPVoiceViewActivityIntent(Context context, String uid, boolean canManage)
	{
		Intent i = new Intent(ACTION_PVOICE_VIEW).setPackage(context.getPackageName());
		i.putExtra(E1, uid);
		i.putExtra(E2, canManage);
		return i;
	}
}

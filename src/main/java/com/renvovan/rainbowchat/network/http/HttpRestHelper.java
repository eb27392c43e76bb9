/*
 * Turns each client request into a JSON POST to a per-call REST path, wraps the reply in a
 * DataFromServer, and provides parse helpers that turn its returnValue text into DTOs. Every
 * submit/query method builds its body with args and sends it through post, which uses the single
 * lazily created client from getClient and routes the address through toServerUrl.
 * HttpFileUploadHelper and BigFileUploadTask share the same client and routing. Callers check
 * isSuccess first, then pass getReturnValue to the matching parse method. All calls block, so they
 * must run off the main thread.
 */
package com.renvovan.rainbowchat.network.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvovan.rainbowchat.common.dto.AutoUpdateInfoFromServer;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.OfflineMsgDTO;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.selsatec.framework.dto.DataFromServer;
import com.selsatec.framework.dto.LoginInfo2;
import com.selsatec.framework.dto.LogoutInfo;
import com.sysaza.app.App;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * IM 部分的 REST 接口调用与结果解析（同步调用，调用者已在后台线程中执行）。
 *
 * <h3>线路格式（本工程自定义，服务端替身按此实现）</h3>
 * 每个调用都是 HTTP POST {@code <base>/rest/<方法名>}，其中 base 为
 * {@value #HTTP_SERVER_ROOT}（设置项 app.server 存在时换成它的 scheme/主机/端口，见
 * {@link #toServerUrl(String)}），方法名即本类的 submit/query 方法名，如
 * {@code POST http://203.0.113.10:8080/RainbowChatServer/rest/submitLoginToServer}。
 * 请求体为 JSON 对象（Content-Type: application/json; charset=utf-8），字段如下所列；值为 null 的字段
 * 不出现在请求体中（服务端应把缺少的字段当作 null）。
 * 应答体为 JSON 对象 {@code {"success":true|false,"returnValue":<字符串或null>}}：
 * returnValue 是字符串（多数是一段 JSON 文本，下文写作“JSON串”；失败时是出错原因）。
 * 若服务端直接给出 JSON 对象/数组，客户端也会把它当作 JSON 文本。HTTP 状态非 2xx 或网络
 * 出错时，本类返回 success=false。
 *
 * <pre>
 * 路径                                  请求 JSON                                                    成功时 returnValue
 * submitLoginToServer                   {"loginName","loginPsw","clientVersion","deviceInfo","osType"} JSON串 {"update_info":null|AutoUpdateInfoFromServer,
 *                                                                                                      "authed_info":"RosterElementEntity 的 JSON串（含 token）"}；
 *                                                                                                      用户名或密码错时 authed_info 为 null（success 仍为 true）
 * submitLogoutToServer                  {"uid","deviceInfo","osType"}                                 忽略
 * submitCheckUpdateToServer             {"clientVersionCode"}                                         JSON串 AutoUpdateInfoFromServer
 *                                                                                                      {"needUpdate":bool,"latestClientAPKVercionCode","latestClientAPKFileSize","latestClientAPKURL"}
 * submitGetRosterToServer               {"user_uid"}                                                  JSON串 [RosterElementEntity,...]（含 liveStatus 1在线/0离线）
 * submitDeleteFriendToServer            {"user_uid","friend_user_uid"}                                任意（只看 success）
 * submitInviteFriendToServer            {"receiver_mail","local_nickname","local_mail","local_uid"}   任意
 * submitGetFriendInfoToServer           {"use_mail":bool,"friend_mail","friend_user_uid"}             JSON串 RosterElementEntity（找不到时 null）
 * submitGetRandomFindFriendsToServer    {"local_uid","sex","online"}（"-1"不限，"1"/"0"）               JSON串 [RosterElementEntity,...]
 * submitGetOfflineAddFriendsReqToServer {"user_uid"}                                                  JSON串 [RosterElementEntity,...]（ex10=请求时间毫秒，ex1=验证说明）
 * submitGetOfflineChatMessagesToServer  {"user_uid","from_user_uid"}（from_user_uid 为 null 表示全部）     JSON串 [OfflineMsgDTO,...]；服务端返回后即删除这些离线消息
 * submitUserBaseInfoModifiyToServer     {"nickname","user_sex","user_uid"}                            "1" 成功
 * submitUserPasswordModifiyToServer     {"old_psw","new_psw","user_uid"}                              "1" 成功，"2" 旧密码错
 * submitUserWhatsUpModifiyToServer      {"whats_up","user_uid"}                                       "1" 成功
 * submitUserOtherCaptionModifiyToServer {"user_desc","user_uid"}                                      "1" 成功
 * queryPhotosPreviewListFromServer      {"user_uid"}                                                  JSON串 [["照片文件名"],...]
 * queryGifsFromServer                   {}                                                            JSON串 [["ident","name","price","res_drawable_id","res_dialogue"],...]
 * queryUserGifsFromServer               {"user_uid"}                                                  JSON串 [["ident","name","price","res_drawable_id","quantity"],...]
 * queryUserScoreFromServer              {"user_uid"}                                                  "积分数"（如 "120"）
 * queryPhotosAndPVoiceCountFromServer   {"user_uid"}                                                  JSON串 {"photoCount":n,"pvoiceCount":n}（相册照片数、语音介绍数）
 * queryBigFileInfoFromServer            {"file_md5","user_uid","file_type"}（0 文件，1 短视频）           JSON串 {"retCode":"1"已传完|"2"已传一部分|其它未传,"chunkCount":"已传块数"}
 * submitGetGroupsListFromServer         {"user_uid","session_id"}（null 登录时全部，"0" 普通群，其它为社区 id） JSON串 [GroupEntity,...]
 * submitCreateGroupToServer             {"owner_uid","owner_nickname","members":[GroupMemberEntity,...]} JSON串 GroupEntity（新群；服务端再向其它成员发 typeu 46）
 * submitGetGroupInfoToServer            {"g_id","user_uid"}                                           JSON串 GroupEntity（nickname_ingroup 为该用户的群昵称，
 *                                                                                                      imIsInGroup 为 "1" 表示该用户在群内）；群不存在时 null
 * submitGetGroupMembersListFromServer   {"g_id"}                                                      JSON串 [GroupMemberEntity,...]
 * submitGroupNameModifiyToServer        {"g_name","g_id","user_uid","nickname"}                       "1" 成功（服务端向群成员发 typeu 51）
 * submitGroupNickNameModifiyToServer    {"nickname_ingroup","g_id","user_uid"}                        "1" 成功
 * submitGroupNoticeModifiyToServer      {"g_notice","user_uid","g_id"}                                "1" 成功，"2" 已不是群主
 * submitDeleteOrQuitGroupToServer       {"opr_uid","opr_nickname","g_id","members":[[g_id,uid,nickname],...]}
 *                                                                                                     "1" 成功（退群即只含自己一行；服务端发 typeu 49/50/47）
 * submitInviteToGroupToServer           {"user_uid","nickname","g_id","members":[[g_id,uid,nickname],...]} "1" 成功（服务端向被邀请者发 typeu 46，其它成员 47）
 * submitDismissGroupToServer            {"owner_uid","owner_nickname","g_id"}                         "1" 成功，"2" 不是群主（服务端发 typeu 48）
 * submitTransferGroupToServer           {"old_owner_uid","new_owner_uid","new_owner_nickname","g_id"} "1" 成功，"2" 不是群主，"3" 新群主不在群内（服务端发 typeu 47）
 * </pre>
 * 各 DTO 的 JSON 字段名即其 Java 字段名（RosterElementEntity、GroupEntity、GroupMemberEntity、OfflineMsgDTO）。
 */
public class HttpRestHelper
{
	private static final String TAG = HttpRestHelper.class.getSimpleName();

	/** IM 的 HTTP 服务根地址 */
	public static final String HTTP_SERVER_ROOT = "http://203.0.113.10:8080/RainbowChatServer";
	/** REST 调用的根地址 */
	public static final String REST_ROOT = HTTP_SERVER_ROOT + "/rest/";

	/**
	 * OkHttp encodes the JSON string with the charset named here, so the declared encoding and the
	 * actual bytes always match.
	 */
	private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

	/**
	 * Created on first use and then shared by every call; guarded by getClient's class lock.
	 */
	private static OkHttpClient client = null;

	/** IM 的 HTTP 调用共用的 OkHttp 客户端。 */
	public static synchronized OkHttpClient getClient()
	{
		// Lazy creation under the class lock gives concurrent first callers one instance, and so
		// one connection pool. The longer read and write timeouts leave room for file uploads that
		// go through the same client.
		if (client == null)
			client = new OkHttpClient.Builder()
					.connectTimeout(15, TimeUnit.SECONDS)
					.readTimeout(60, TimeUnit.SECONDS)
					.writeTimeout(60, TimeUnit.SECONDS)
					.build();
		return client;
	}

	/**
	 * 设置项 app.server 存在时，把 url 的 scheme/主机/端口换成它的（路径与查询串不变）；否则原样。
	 */
	public static HttpUrl toServerUrl(String url)
	{
		// HttpUrl.get throws IllegalArgumentException on a malformed address.
		HttpUrl u = HttpUrl.get(url);
		HttpUrl server = App.getServer();
		if (server == null)
			return u;
		// Example: if the setting has scheme https, host h and port 8443, a URL ending in
		// /rest/submitGetRosterToServer keeps that path and its query but takes the new scheme,
		// host and port.
		return u.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
	}

	/** 以 JSON 请求体 POST 一个 REST 调用，返回服务端的应答。 */
	private static DataFromServer post(String callName, Map<String, Object> args)
	{
		DataFromServer dfs = new DataFromServer();
		try
		{
			Request req = new Request.Builder().url(toServerUrl(REST_ROOT + callName))
					.post(RequestBody.create(JSON_TYPE, new Gson().toJson(args))).build();
			try (Response resp = getClient().newCall(req).execute())
			{
				// A response body can be read only once, so it is read into a string before the
				// response is closed.
				String body = resp.body() == null ? null : resp.body().string();
				// A non-2xx status or an empty body becomes a failure whose returnValue is the
				// status text, e.g. "HTTP 500", or "HTTP 200" for an empty 200 reply.
				if (!resp.isSuccessful() || body == null || body.isEmpty())
				{
					dfs.setReturnValue("HTTP " + resp.code());
					return dfs.setSuccess(false);
				}
				JSONObject jo = JSON.parseObject(body);
				// getBooleanValue gives false when the success field is missing, and getString
				// renders a nested object or array as JSON text. A body that does not parse to a
				// JSON object ends in the catch below.
				dfs.setSuccess(jo.getBooleanValue("success"));
				dfs.setReturnValue(jo.getString("returnValue"));
			}
		}
		catch (Exception e)
		{
			Log.w(TAG, "REST 调用 " + callName + " 失败：" + e.getMessage());
			dfs.setSuccess(false);
			// Any exception, such as a malformed URL, a network error or an unparsable reply,
			// leaves success false with the exception message as returnValue. Callers therefore
			// always get a non-null result.
			dfs.setReturnValue(e.getMessage());
		}
		return dfs;
	}

	/** 由成对的 名称, 值 组成请求参数。 */
	private static Map<String, Object> args(Object... nameValues)
	{
		Map<String, Object> m = new LinkedHashMap<>();
		// Reads name/value pairs; a trailing name without a value is dropped, e.g. args("a", 1,
		// "b") gives {a=1}. Every name must be a String or the cast throws. A repeated name keeps
		// its first position but takes the last value, and LinkedHashMap keeps the given field
		// order in the JSON.
		for (int i = 0; i + 1 < nameValues.length; i += 2)
			m.put((String) nameValues[i], nameValues[i + 1]);
		return m;
	}

	private static <T> T fromJson(String json, Class<T> c)
	{
		try
		{
			// A null input returns null without calling Gson. Malformed JSON is logged and also
			// returns null, so callers cannot tell the two cases apart.
			return json == null ? null : new Gson().fromJson(json, c);
		}
		catch (Exception e)
		{
			Log.w(TAG, "解析服务端数据出错：" + e.getMessage());
			return null;
		}
	}

	private static <T> ArrayList<T> listFromJson(String json, TypeToken<ArrayList<T>> type)
	{
		try
		{
			// The explicit type argument is needed because the element type is known only at
			// runtime, through type.getType().
			ArrayList<T> list = json == null ? null : new Gson().<ArrayList<T>>fromJson(json, type.getType());
			// Never returns null: a null input, the text "null" and a parse error all give an
			// empty list.
			return list == null ? new ArrayList<T>() : list;
		}
		catch (Exception e)
		{
			Log.w(TAG, "解析服务端数据出错：" + e.getMessage());
			return new ArrayList<T>();
		}
	}

	// ----------------------------------------------------------------- 登录、注销、版本

	public static DataFromServer submitLoginToServer(LoginInfo2 li)
	{
		// Wrong credentials still return success, with a null authed_info, which
		// parseLoginFromServer turns into null.
		return post("submitLoginToServer", args("loginName", li.getLoginName(), "loginPsw", li.getLoginPsw()
				, "clientVersion", li.getClientVersion(), "deviceInfo", li.getDeviceInfo(), "osType", li.getOsType()));
	}

	/** 解析登录成功时的 authed_info（本地用户信息）。 */
	public static RosterElementEntity parseLoginFromServer(String authedInfo)
	{
		return fromJson(authedInfo, RosterElementEntity.class);
	}

	public static void submitLogoutToServer(LogoutInfo li)
	{
		// The reply is discarded, so logout never reports a failure to its caller.
		post("submitLogoutToServer", args("uid", li.getUid(), "deviceInfo", li.getDeviceInfo(), "osType", li.getOsType()));
	}

	public static DataFromServer submitCheckUpdateToServer(String clientVersionCode)
	{
		return post("submitCheckUpdateToServer", args("clientVersionCode", clientVersionCode));
	}

	public static AutoUpdateInfoFromServer parseCheckUpdateFromServer(String json)
	{
		return fromJson(json, AutoUpdateInfoFromServer.class);
	}

	// ----------------------------------------------------------------- 好友

	public static DataFromServer submitGetRosterToServer(String uid)
	{
		return post("submitGetRosterToServer", args("user_uid", uid));
	}

	public static ArrayList<RosterElementEntity> parseGetRosterFromServer(String json)
	{
		// The anonymous TypeToken subclass keeps the element type, so Gson builds
		// RosterElementEntity objects rather than plain maps.
		return listFromJson(json, new TypeToken<ArrayList<RosterElementEntity>>(){});
	}

	public static DataFromServer submitDeleteFriendToServer(String localUid, String friendUid)
	{
		return post("submitDeleteFriendToServer", args("user_uid", localUid, "friend_user_uid", friendUid));
	}

	public static DataFromServer submitInviteFriendToServer(String receiverMail, String localNickname, String localMail, String localUid)
	{
		return post("submitInviteFriendToServer", args("receiver_mail", receiverMail, "local_nickname", localNickname
				, "local_mail", localMail, "local_uid", localUid));
	}

	public static DataFromServer submitGetFriendInfoToServer(boolean useMail, String friendMail, String friendUid)
	{
		// use_mail is sent as a JSON boolean, not as a string.
		return post("submitGetFriendInfoToServer", args("use_mail", useMail, "friend_mail", friendMail, "friend_user_uid", friendUid));
	}

	public static RosterElementEntity parseGetFriendInfoFromServer(String json)
	{
		// A not-found reply has a null returnValue, which fromJson returns as null without
		// parsing.
		return fromJson(json, RosterElementEntity.class);
	}

	public static DataFromServer submitGetRandomFindFriendsToServer(String localUid, String sex, String online)
	{
		return post("submitGetRandomFindFriendsToServer", args("local_uid", localUid, "sex", sex, "online", online));
	}

	public static ArrayList<RosterElementEntity> parseGetRandomFindFriendsFromServer(String json)
	{
		return listFromJson(json, new TypeToken<ArrayList<RosterElementEntity>>(){});
	}

	public static DataFromServer submitGetOfflineAddFriendsReqToServer(String uid)
	{
		return post("submitGetOfflineAddFriendsReqToServer", args("user_uid", uid));
	}

	public static ArrayList<RosterElementEntity> parseGetOfflineAddFriendsReqFromServer(String json)
	{
		return listFromJson(json, new TypeToken<ArrayList<RosterElementEntity>>(){});
	}

	/**
	 * @param uid 本地用户
	 * @param fromUid 只取此用户发来的离线消息；null 表示全部
	 */
	public static DataFromServer submitGetOfflineChatMessagesToServer(String uid, String fromUid)
	{
		// Null values are left out of the body, so a null fromUid reaches the server as a missing
		// from_user_uid.
		return post("submitGetOfflineChatMessagesToServer", args("user_uid", uid, "from_user_uid", fromUid));
	}

	public static ArrayList<OfflineMsgDTO> parseGetOfflineChatMessagesFromServer(String json)
	{
		return listFromJson(json, new TypeToken<ArrayList<OfflineMsgDTO>>(){});
	}

	// ----------------------------------------------------------------- 个人资料

	public static DataFromServer submitUserBaseInfoModifiyToServer(String nickname, String sex, String uid)
	{
		return post("submitUserBaseInfoModifiyToServer", args("nickname", nickname, "user_sex", sex, "user_uid", uid));
	}

	public static DataFromServer submitUserPasswordModifiyToServer(String oldPsw, String newPsw, String uid)
	{
		return post("submitUserPasswordModifiyToServer", args("old_psw", oldPsw, "new_psw", newPsw, "user_uid", uid));
	}

	public static DataFromServer submitUserWhatsUpModifiyToServer(String whatsUp, String uid)
	{
		return post("submitUserWhatsUpModifiyToServer", args("whats_up", whatsUp, "user_uid", uid));
	}

	public static DataFromServer submitUserOtherCaptionModifiyToServer(String userDesc, String uid)
	{
		return post("submitUserOtherCaptionModifiyToServer", args("user_desc", userDesc, "user_uid", uid));
	}

	public static DataFromServer queryPhotosPreviewListFromServer(String uid)
	{
		return post("queryPhotosPreviewListFromServer", args("user_uid", uid));
	}

	// ----------------------------------------------------------------- 礼品

	public static DataFromServer queryGifsFromServer()
	{
		// An empty argument map serializes to {}.
		return post("queryGifsFromServer", args());
	}

	public static DataFromServer queryUserGifsFromServer(String uid)
	{
		return post("queryUserGifsFromServer", args("user_uid", uid));
	}

	public static DataFromServer queryUserScoreFromServer(String uid)
	{
		return post("queryUserScoreFromServer", args("user_uid", uid));
	}

	public static DataFromServer queryPhotosAndPVoiceCountFromServer(String uid)
	{
		return post("queryPhotosAndPVoiceCountFromServer", args("user_uid", uid));
	}

	// ----------------------------------------------------------------- 大文件

	/**
	 * 查询大文件（断点续传）在服务端的上传情况。
	 *
	 * @param fileType 0 普通大文件，1 短视频
	 */
	public static DataFromServer queryBigFileInfoFromServer(String fileMd5, String uid, int fileType)
	{
		// fileType is boxed to an Integer and sent as a JSON number, unlike the string arguments
		// of most calls.
		return post("queryBigFileInfoFromServer", args("file_md5", fileMd5, "user_uid", uid, "file_type", fileType));
	}

	public static JSONObject parseBigFileInfoFromServer(String json)
	{
		// Unlike fromJson, errors are not caught here: a null input gives null, and malformed text
		// throws to the caller.
		return JSON.parseObject(json);
	}

	// ----------------------------------------------------------------- 群组

	/**
	 * @param sessionId null 表示全部群（登录时），"0" 表示普通群，其它为社区 id（社区聊天室）
	 */
	public static DataFromServer submitGetGroupsListFromServer(String uid, String sessionId)
	{
		// A null sessionId is left out of the body; that absence is how the all-groups case
		// reaches the server.
		return post("submitGetGroupsListFromServer", args("user_uid", uid, "session_id", sessionId));
	}

	public static ArrayList<GroupEntity> parseGetGroupsListFromServer(String json)
	{
		return listFromJson(json, new TypeToken<ArrayList<GroupEntity>>(){});
	}

	public static DataFromServer submitCreateGroupToServer(String ownerUid, String ownerNickname, ArrayList<GroupMemberEntity> members)
	{
		// Gson writes each GroupMemberEntity as a JSON object keyed by its field names.
		return post("submitCreateGroupToServer", args("owner_uid", ownerUid, "owner_nickname", ownerNickname, "members", members));
	}

	public static GroupEntity parseCreateGroupFromServer(String json)
	{
		GroupEntity ge = fromJson(json, GroupEntity.class);
		// A reply without g_id counts as no group, so callers only need to test for null.
		return ge == null || ge.getG_id() == null ? null : ge;
	}

	public static DataFromServer submitGetGroupInfoToServer(String gid, String uid)
	{
		return post("submitGetGroupInfoToServer", args("g_id", gid, "user_uid", uid));
	}

	public static GroupEntity parseGetGroupInfoFromServer(String json)
	{
		// Returns null both for an unknown group, whose returnValue is null, and for unparsable
		// text.
		return fromJson(json, GroupEntity.class);
	}

	public static DataFromServer submitGetGroupMembersListFromServer(String gid)
	{
		return post("submitGetGroupMembersListFromServer", args("g_id", gid));
	}

	public static ArrayList<GroupMemberEntity> parseGetGroupMembersListFromServer(String json)
	{
		return listFromJson(json, new TypeToken<ArrayList<GroupMemberEntity>>(){});
	}

	public static DataFromServer submitGroupNameModifiyToServer(String newGroupName, String gid, String uid, String nickname)
	{
		return post("submitGroupNameModifiyToServer", args("g_name", newGroupName, "g_id", gid, "user_uid", uid, "nickname", nickname));
	}

	public static DataFromServer submitGroupNickNameModifiyToServer(String nicknameInGroup, String gid, String uid)
	{
		return post("submitGroupNickNameModifiyToServer", args("nickname_ingroup", nicknameInGroup, "g_id", gid, "user_uid", uid));
	}

	public static DataFromServer submitGroupNoticeModifiyToServer(String notice, String uid, String gid)
	{
		return post("submitGroupNoticeModifiyToServer", args("g_notice", notice, "user_uid", uid, "g_id", gid));
	}

	/**
	 * 删除群成员或退群。
	 *
	 * @param members 每行为 [g_id, 被删（或退出）者 uid, 其昵称]
	 */
	public static DataFromServer submitDeleteOrQuitGroupToServer(String oprUid, String oprNickname, String gid, ArrayList<ArrayList> members)
	{
		// Gson writes each row as a plain JSON array in row order, so the server identifies each
		// value by its position, not by a name.
		return post("submitDeleteOrQuitGroupToServer", args("opr_uid", oprUid, "opr_nickname", oprNickname, "g_id", gid, "members", members));
	}

	/**
	 * 邀请用户入群。
	 *
	 * @param members 每行为 [g_id, 被邀请者 uid, 其昵称]
	 */
	public static DataFromServer submitInviteToGroupToServer(String uid, String nickname, String gid, ArrayList<ArrayList> members)
	{
		return post("submitInviteToGroupToServer", args("user_uid", uid, "nickname", nickname, "g_id", gid, "members", members));
	}

	public static DataFromServer submitDismissGroupToServer(String ownerUid, String ownerNickname, String gid)
	{
		return post("submitDismissGroupToServer", args("owner_uid", ownerUid, "owner_nickname", ownerNickname, "g_id", gid));
	}

	public static DataFromServer submitTransferGroupToServer(String oldOwnerUid, String newOwnerUid, String newOwnerNickname, String gid)
	{
		return post("submitTransferGroupToServer", args("old_owner_uid", oldOwnerUid, "new_owner_uid", newOwnerUid
				, "new_owner_nickname", newOwnerNickname, "g_id", gid));
	}
}

/*
 * Bridges an H5 page in a DCloud app to the Alibc trade and login SDK. sendTbOrder reads an
 * operation name and JSON options, rebuilds the shared show and taoke params, and then dispatches
 * to login, logout, page opening or taoke authorization. Each path copies the current callback id
 * and answers through plugin_callback with a JSON object holding code, msg and data. Authorization
 * hands the params to PPwebActivity through TbParam, registers an activity-result listener and
 * starts the page. customActivityResult then turns the returned code and state into the callback.
 * The SDK is initialized asynchronously in onStart.
 */
package com.plugin.tbapi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.alibaba.fastjson.JSONObject;
import com.plugin.tbapi.util.TbParam;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 淘宝、阿里妈妈插件
 * **/
public class TBPlugin extends StandardFeature{
	
	private String TAG = "pppp";
	/**
	 * Each sendTbOrder call overwrites this. Methods that answer asynchronously copy it into a
	 * final local before they start, so a later request cannot change which callback an earlier
	 * one answers.
	 */
	public String CallBackID = null;
	public IWebview pWebview = null;
	/**
	 * These are shared by every page-opening path and by the authorization handoff, and
	 * initOptions resets them on each request.
	 */
	private AlibcShowParams showParams = new AlibcShowParams();
	private AlibcTaokeParams taokeParams = new AlibcTaokeParams("", null, null);
	/**
	 * Nothing here adds entries, so an empty map is passed to every open call and to TbParam.
	 */
	Map<String, String> trackParams = new HashMap<>();
	
	@Override
	public void onStart(Context pContext, Bundle pSavedInstanceState,
			String[] pRuntimeArgs) {
		//APP 启动的时候初始化百川交易sdk
		AlibcTradeSDK.asyncInit((Application)mApplicationContext, new AlibcTradeInitCallback() {
			@Override
			public void onSuccess() {
				Log.i(TAG,"onSuccess: SDK初始化成功");
			}
			@Override
			public void onFailure(int code, String msg) {
				Log.i(TAG,"onSuccess:SDK初始化失败");
			}
		});
		
	}
	
	
	/**
	 * This is the entry point for H5. The array holds the callback id, then a nested array of the
	 * operation name and a JSON options string; a missing one reads as {}. Unknown operation names
	 * fall through without any callback.
	 */
	public void sendTbOrder(IWebview _pWebview,JSONArray array) throws JSONException{
		//网页和插件的通信
		pWebview=_pWebview;
		// optString yields "" when index 0 is absent.
		CallBackID=array.optString(0);
		//获取H5端传过来的参数
		JSONArray params=array.optJSONArray(1);
		// getString throws JSONException when the name is missing, and the exception propagates to
		// the caller instead of producing a callback.
		String order = params.getString(0); //操作名称
		JSONObject options = JSONObject.parseObject( params.optString(1, "{}") );  //操作参数
		
		// Runs before any dispatch, so every open call below reads freshly set show and taoke
		// params.
		initOptions(); //初始化基础参数
		
		//处理分发逻辑
		switch(order){
			case "login":
				// When a session exists it is returned at once through the Session overload of
				// plugin_callback. Otherwise login() shows the login UI and answers when it
				// completes, and getUserInfo does the same.
				if(AlibcLogin.getInstance().isLogin()){
					plugin_callback(CallBackID, 200, "获取成功", AlibcLogin.getInstance().getSession());
				}else{
					login();
				}
				break;
			case "logout": // 退出
				logout();
				break;
			case "getUserInfo": //获取用户信息
				if(AlibcLogin.getInstance().isLogin()){
					plugin_callback(CallBackID, 200, "获取成功", AlibcLogin.getInstance().getSession());
				}else{
					login();
				}
				break;
			case "openShopById": // 店铺
				if( options.containsKey("shopid") ){
					String shopId = options.getString("shopid");
					AlibcBasePage shoppage = new AlibcShopPage(shopId);
					openOrder(shoppage, "shop");
				}else{
					// A missing key is answered with 400 and no page is opened.
					plugin_callback(CallBackID, 400,"请传入商品id","");
				}
				break;
			case "openItemById": // 商品详情
				if( options.containsKey("itemid") ){
					String itemId = options.getString("itemid");
					AlibcBasePage itempage = new AlibcDetailPage(itemId);
					openOrder(itempage, "detail");
				}else{
					plugin_callback(CallBackID, 400,"请传入商品id","");
				}
				break;
			case "openItemByUrl":
				if( options.containsKey("itemurl") ){
					String itemurl = options.getString("itemurl");
					openUrl(itemurl);
				}else{
					plugin_callback(CallBackID, 400,"请传入商品url","");
				}
				break;
			case "taokeauth": // 淘客授权
				if (options.containsKey("authurl")) {
					String authurl = options.getString("authurl");
					taokeAuth(authurl);
				} else {
					plugin_callback(CallBackID, 400, "请输入请求地址", "");
				}
				break;
			case "myOrder": // 我的订单
				// Defaults apply when keys are absent. For example, {"status":1} builds
				// AlibcMyOrdersPage(1, true).
				int orderstatus = 0;
				boolean orderAll = true;
				if( options.containsKey("status") ){
					orderstatus = options.getIntValue("status");
				}
				if( options.containsKey("allOrder") ){
					orderAll = options.getBooleanValue("allOrder");
				}
				AlibcBasePage orderpage = new AlibcMyOrdersPage(orderstatus,orderAll);
				openOrder(orderpage,"order");
				break;
			case "myCar": // 购物车
				AlibcBasePage mycarPage = new AlibcMyCartsPage();
				openOrder(mycarPage,"cart");
				break;
			default:
				break;
		}
	}
	
	public void initOptions(){
		// These names are mapped with valueOf below, which throws IllegalArgumentException if one
		// does not match a constant of its enum.
		String openType = "Native";
		String clientType = "taobao";
		String backUrl = "alisdk://";
		String failModeType = "AlibcNativeFailModeJumpH5";
		//设置新开页面打开方式
		showParams.setOpenType(OpenType.valueOf(openType));
		//设置使用哪个客户端
		showParams.setClientType(clientType);
		// 设置返回地址
		showParams.setBackUrl(backUrl);
		//设置唤端失败后的处理方式
		showParams.setNativeOpenFailedMode(AlibcFailModeType.valueOf(failModeType));
		//设置taokeParams
		taokeParams.setPid("YOUR_TAOKE_PID");
		taokeParams.setAdzoneid("YOUR_ADZONE_ID");
	}
	
	/**
	 * Opens a page by biz code in the web view's hosting activity, passing null for the web view.
	 * Success answers 200 with the result's toString, and failure passes the SDK's code and
	 * message through.
	 */
	private void openOrder(AlibcBasePage page,String code) {
		final String callBackID = CallBackID;
		AlibcTrade.openByBizCode(pWebview.getActivity(), page, null, new WebViewClient(), new WebChromeClient(),code, showParams, taokeParams, trackParams, new AlibcTradeCallback() {
			@Override
			public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
				AlibcLogger.i("pppp", "request success");
				//回调到H5,提交成功
				plugin_callback(callBackID, 200, "接口成功回调", alibcTradeResult.toString());
			}
			@Override
			public void onFailure(int i, String s) {
				AlibcLogger.e("pppp", "code=" + i + ", msg=" + s);
			//  回调到H5,提交失败
				plugin_callback(callBackID, i, "接口错误回调", s);
			}
		});
	}
	
	/**
	 * Both branches launch PPwebActivity the same way. When there is no session, the login UI
	 * comes first and the launch runs from its success callback, while a login failure answers
	 * with the SDK's code.
	 */
	private void taokeAuth(final String url) {
		final String callBackID = CallBackID;
		final AlibcLogin alibcLogin = AlibcLogin.getInstance();
		if (alibcLogin.isLogin()) {
			Intent intent = new Intent(getDPluginContext(), PPwebActivity.class);
			intent.putExtra("url", url);
			// PPwebActivity reads these back in onCreate, so they are set before the activity is
			// started.
			TbParam.setShowParams(showParams);
			TbParam.setTaokeParams(taokeParams);
			TbParam.setTrackParams(trackParams);
			// The result listener is registered just before the page starts.
			addActivityResultListener(callBackID);
			// Request code 1000857 must match the check in customActivityResult, or the returned
			// code is ignored.
			pWebview.getActivity().startActivityForResult(intent, 1000857);
		} else {
			alibcLogin.showLogin(new AlibcLoginCallback() {

				@Override
				public void onSuccess(int loginResult,String openId,String userNick) {
					Intent intent = new Intent(getDPluginContext(), PPwebActivity.class);
					intent.putExtra("url", url);
					TbParam.setShowParams(showParams);
					TbParam.setTaokeParams(taokeParams);
					TbParam.setTrackParams(trackParams);
					addActivityResultListener(callBackID);
					pWebview.getActivity().startActivityForResult(intent, 1000857);
				}

				@Override
				public void onFailure(int i,String s) {
					plugin_callback(callBackID, i, "登录失败" + s, "");
				}
			});
		}
	}
	
	/**
	 * Opens an arbitrary URL through the SDK with a null web view. It answers the same way
	 * openOrder does: 200 with the result's toString on success, or the SDK's code on failure.
	 */
	private void openUrl(final String url) {
		final String callBackID = CallBackID;
		AlibcTrade.openByUrl(pWebview.getActivity(), "淘宝客基础页面包", url, null, new WebViewClient(),
				new WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {
					@Override
					public void onTradeSuccess(AlibcTradeResult tradeResult) {
						//回调到H5,提交成功
						plugin_callback(callBackID, 200, "接口成功回调", tradeResult.toString());
					}

					@Override
					public void onFailure(int code, String msg) {
						AlibcLogger.e("pppp", "code=" + code + ", msg=" + msg);
					//  回调到H5,提交失败
						plugin_callback(callBackID, code, "接口错误回调", msg);
					}
				});
	}
	
	/**
	 * Always shows the login UI. On success, the Session overload of plugin_callback sends the
	 * fresh session.
	 */
	private void login(){
		final String callBackID = CallBackID;
		final AlibcLogin alibcLogin = AlibcLogin.getInstance();
		alibcLogin.showLogin(new AlibcLoginCallback(){
			@Override
			public void onSuccess(int loginResult,String openId,String userNick) {
				plugin_callback(callBackID, 200, "登录成功", AlibcLogin.getInstance().getSession());
			}
			@Override
			public void onFailure(int code,String msg) {
				plugin_callback(callBackID, code, "登录失败" + msg, "");
			}
		});
	}
	
	/**
	 * The success answer reads the session again after logout and sends it through the Session
	 * overload.
	 */
	private void logout(){
		final String callBackID = CallBackID;
		final AlibcLogin alibcLogin = AlibcLogin.getInstance();
		alibcLogin.logout( new AlibcLoginCallback() {

			@Override
			public void onSuccess(int loginResult,String openId,String userNick) {
				plugin_callback(callBackID, 200, "登出成功", AlibcLogin.getInstance().getSession());
			}

			@Override
			public void onFailure(int code,String msg) {
				plugin_callback(callBackID, code, "登出失败" + msg, "");
			}
		});
	}
	
	
	/**
	 * The data field is sent as a plain string, or "" for the 400 and failure answers.
	 */
	private void plugin_callback(String callBackID, int code,String msg,String data){
		JSONObject result = new JSONObject();
		result.put("code", code);
		result.put("msg", msg);
		result.put("data", data);
		JSUtil.execCallback(pWebview, callBackID, result.toJSONString(), JSUtil.OK, true);
	}
	/**
	 * Copies selected Session fields into a nested data object. The session's fields are read
	 * directly, so a null session would throw here.
	 */
	private void plugin_callback(String callBackID, int code,String msg,Session session){
		JSONObject userinfo = new JSONObject();
		userinfo.put("nick", session.nick);
		userinfo.put("avatarUrl", session.avatarUrl);
		userinfo.put("openId", session.openId);
		userinfo.put("openSid", session.openSid);
		userinfo.put("topAccessToken", session.topAccessToken);
		userinfo.put("topAuthCode", session.topAuthCode);
		userinfo.put("topExpireTime", session.topExpireTime);
		userinfo.put("userid", session.userid);
		JSONObject result = new JSONObject();
		result.put("code", code);
		result.put("msg", msg);
		result.put("data", userinfo);
		JSUtil.execCallback(pWebview, callBackID, result.toJSONString(), JSUtil.OK, true);
	}
	
	/** 
     * 注册接收页面的回调 
     */  
    private void addActivityResultListener(final String callBackID) {  
        // The listener is registered on the app that owns the calling web view's frame, and only
        // for onActivityResult events.
        final IApp _app = pWebview.obtainFrameView().obtainApp();  
        _app.registerSysEventListener(new ISysEventListener() {  
            @Override  
            public boolean onExecute(SysEventType pEventType, final Object pArgs) {  
                // The event arguments hold the request code, the result code and the result
                // intent, in that order.
                Object[] _args = (Object[]) pArgs;  
                int requestCode = (Integer) _args[0];  
                int resultCode = (Integer) _args[1];  
                Intent data = (Intent) _args[2];  
                  
                switch (pEventType) {  
                case onActivityResult:  
                    // The listener removes itself on the first result it receives, whatever its
                    // request code, so each registration handles exactly one activity result.
                    _app.unregisterSysEventListener(this, SysEventType.onActivityResult);  
                    customActivityResult(callBackID, requestCode, resultCode, data);  
                    break;  
                default:  
                    break;  
                }  
                return false;  
            }  
        }, SysEventType.onActivityResult); //onActivityResult事件类型  
    }  
    /** 
     * 接收到页面回调后要执行的操作 
     */  
    private void customActivityResult(String callBackID, int requestCode, int resultCode, Intent data) {  
        // 成功回调  
        if( requestCode == 1000857 && resultCode == 2) {  
        	// Only request 1000857 with result 2 reaches here. Any other result, such as
        	// RESULT_CANCELED (0) after leaving the page with back, sends no callback. A null
        	// state from a redirect without "&" is left out of the JSON string by fastjson's
        	// default serialization.
        	String code = data.getStringExtra("code");
        	String state = data.getStringExtra("state");
        	JSONObject result = new JSONObject();
    		result.put("code", 200);
    		result.put("msg", "授权完成");
    		JSONObject rdata = new JSONObject();
    		rdata.put("code", code);
    		rdata.put("state", state);
    		result.put("data", rdata);
    		// The last argument is false here, unlike plugin_callback, which passes true.
    		JSUtil.execCallback(pWebview, callBackID, result.toJSONString(), JSUtil.OK, false);
        }  
    }

}

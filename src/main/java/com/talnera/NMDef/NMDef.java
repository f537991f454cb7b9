/*
 * Connects the Cocos2d-x game to the GameInterface billing API. Static pay entry points post a
 * Message to a Handler built in onCreate: its what field picks the purchase kind and its obj field
 * carries the item choice. The handler stores both in static fields, picks a billing code, and
 * starts doBilling with payCallback. payCallback then reports back to native code through
 * nativePaySuccess, by way of paySuccess or payFail, which read those same fields. So onCreate
 * must run before any pay entry point, and a later request overwrites the fields of an earlier
 * one.
 */
package com.talnera.NMDef;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class NMDef extends Cocos2dxActivity implements NMDefConstant{

	static {
		System.loadLibrary("cocos2dcpp");
	}
	/**
	 * Item choice from the last message with what 1 to 3; on success it is passed to paySuccess as
	 * the choice.
	 */
	static int msgType;
	public static Context context; 
	static public int num;
	/**
	 * The what of the last handled message; paySuccess and payFail branch on it, so it must still
	 * hold the purchase kind when payCallback fires.
	 */
	public static int msgId;
	private static Context m_context;
	/**
	 * Null until onCreate runs, so calling a pay entry point earlier throws NullPointerException.
	 */
	private static Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		m_context = this;
		context = this;
		GameInterface.initializeApp(this);
		// The Handler binds to the looper of the thread running onCreate, so doBilling runs there
		// even when entry points are called from another thread.
		mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				msgId = msg.what;
				switch (msgId) {
				case 1:
					// The choice is unboxed from obj; for example, onPayItemThe(2) gives what 2
					// and obj 2, and getNoByid(2, 2) returns "005".
					msgType = (Integer)msg.obj;
					GameInterface.doBilling(context, SEND_REP_TRUE, SEND_REP_TRUE, getNoByid(msgId, msgType), null, payCallback);
					break;
				case 2:
					msgType = (Integer)msg.obj;
					GameInterface.doBilling(context, SEND_REP_TRUE, SEND_REP_TRUE, getNoByid(msgId, msgType), null, payCallback);
					break;
				case 3:
					msgType = (Integer)msg.obj;
					GameInterface.doBilling(context, SEND_REP_TRUE, SEND_REP_TRUE, getNoByid(msgId, msgType), null, payCallback);
					break;
				// Cases 4 and 5 bill fixed codes and leave msgType unchanged.
				case 4:
					GameInterface.doBilling(context, SEND_REP_TRUE, SEND_REP_TRUE, "010", null, payCallback);
					break;
				case 5:
					GameInterface.doBilling(context, SEND_REP_TRUE, SEND_REP_TRUE, "011", null, payCallback);
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	public static native void nativePaySuccess(int msgId,int sub);
	/**
	 * A failed or cancelled purchase with msgId 4 reports PAY_INDEX_FAIL; every other msgId
	 * reports PAY_INDEX_NONE.
	 */
	public static void payFail(){
		if (msgId == 4) {
			nativePaySuccess(PAY_INDEX_FAIL,SUB_ID_NONE);
		}else {
			nativePaySuccess(PAY_INDEX_NONE,SUB_ID_NONE);
		}
	}
	/**
	 * Maps id and num, each 1 to 3, to the code (id-1)*3+num padded to three digits; id 3 with num
	 * 2 gives 8, so "008". Any other pair returns null, and that null goes to doBilling unchanged.
	 */
	public String getNoByid(int id,int num){		
		if (id==1 && num==1) {
			return "001";
		}else if (id==1 && num==2) {
			return "002";
		}else if (id==1 && num==3) {
			return "003";
		}else if (id==2 && num==1) {
			return "004";
		}else if (id==2 && num==2) {
			return "005";
		}else if (id==2 && num==3) {
			return "006";
		}else if (id==3 && num==1) {
			return "007";
		}else if (id==3 && num==2) {
			return "008";
		}else if (id==3 && num==3) {
			return "009";
		}
		return null;
	}
	/**
	 * Any choice other than 1 or 2 falls to SUB_ID_EN. Message ids outside 1-5 report nothing.
	 */
	static public void paySuccess(int choice){
		// Stores the choice, but no code shown here reads num.
		num = choice;
		// For ids 1 to 3 the choice picks the sub id; for ids 4 and 5 the choice is ignored.
		switch (msgId) {
		case 1:
			if (choice==1) {
				nativePaySuccess(PAY_INDEX_ITEM_TWO,SUB_ID_FS);
			}else if (choice==2) {
				nativePaySuccess(PAY_INDEX_ITEM_TWO,SUB_ID_SH);
			}else {
				nativePaySuccess(PAY_INDEX_ITEM_TWO,SUB_ID_EN);
			}	
			break;
		case 2:
			if (choice==1) {
				nativePaySuccess(PAY_INDEX_ITEM_THE,SUB_ID_FS);
			}else if (choice==2) {
				nativePaySuccess(PAY_INDEX_ITEM_THE,SUB_ID_SH);
			}else {
				nativePaySuccess(PAY_INDEX_ITEM_THE,SUB_ID_EN);
			}	
			break;
		case 3:
			if (choice==1) {
				nativePaySuccess(PAY_INDEX_ITEM_FIV,SUB_ID_FS);
			}else if (choice==2) {
				nativePaySuccess(PAY_INDEX_ITEM_FIV,SUB_ID_SH);
			}else {
				nativePaySuccess(PAY_INDEX_ITEM_FIV,SUB_ID_EN);
			}	
			break;
		case 4:
			nativePaySuccess(PAY_INDEX_REBUILD,SUB_ID_NONE);
			break;
		case 5:
			nativePaySuccess(PAY_INDEX_STAGE,SUB_ID_NONE);
			break;
		default:
			break;
		}
	}
	public static int isPayStage(){
		Log.e("e", "isPayStage~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		
		// Returns 1 when GameInterface reports code "011", the one onPayStage bills, as activated,
		// else 0, giving native code an int.
		return GameInterface.getActivateFlag("011")?1:0;
	}
	public static int isSoundEnable(){
		Log.e("e", "isSoundEnable~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		return GameInterface.isMusicEnabled()?1:0;
	}
	public static void onExit(){
		Log.e("e", "onExit~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		// Confirming exit reports ON_EXIT_GAME and cancelling reports PAY_INDEX_NONE, both in the
		// index slot of nativePaySuccess.
		GameInterface.exit(m_context, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				nativePaySuccess(ON_EXIT_GAME,SUB_ID_NONE);
			}
			public void onCancelExit() {
				nativePaySuccess(PAY_INDEX_NONE,SUB_ID_NONE);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// This exit call passes no callback, so nothing is reported to native code; false is
			// returned for every key.
			GameInterface.exit(this);
		}
		return false;
	}
	public static void onMoreGame(){
		Log.e("e", "onMoreGame~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		GameInterface.viewMoreGames(context);
	}
	public static void onPayItemFiv(int index){
		Log.e("e", "onPayItemFiv~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+index);
		Message msg = new Message();
		// what 3 with the choice in obj; onPayItemThe uses 2 and onPayItemTwo uses 1, matching the
		// handler cases.
		msg.what = 3;
		msg.obj = index;
		mHandler.sendMessage(msg);
	}
	public static void onPayItemThe(int index){
		Log.e("e", "onPayItemThe~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+index);
		Message msg = new Message();
		msg.what = 2;
		msg.obj = index;
		mHandler.sendMessage(msg);
	}
	public static void onPayItemTwo(int index){
		Log.e("e", "onPayItemTwo~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+index);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = index;
		mHandler.sendMessage(msg);
	}
	public static void onPayRebuild(){
		Log.e("e", "onPayRebuild~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		Message msg = new Message();
		msg.what = 4;
		msg.obj = 0;
		mHandler.sendMessage(msg);
	}
	public static void onPayStage(){
		Log.e("e", "onPayStage~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		Message msg = new Message();
		msg.what = 5;
		msg.obj = 0;
		mHandler.sendMessage(msg);
	}
	/**
	 * Result code 1 calls paySuccess with msgType; code 2 and every other code call payFail. A
	 * short toast then shows billingIndex with the outcome.
	 */
	static GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = null;
			switch (resultCode) {
			case 1:
				result = "购买道具：[" + billingIndex + "] 成功！";
				paySuccess(msgType);
				break;
			case 2:
				result = "购买道具：[" + billingIndex + "] 失败！";
				payFail();
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				payFail();
				break;
			}
			Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
		}
	};
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // NMDef should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
	}	
}

/*
 * Constants shared through the interface: billing code strings, the item indexes and sub ids
 * passed to nativePaySuccess, and the flag given to doBilling.
 */
package com.talnera.NMDef;

public interface NMDefConstant {
	final String PAY_STR_STAGE = "001";//关卡计费;
	final String PAY_STR_REBUILD = "002";//复活计费;
	final String PAY_STR_ITEM_TWO = "003";//道具一计费;
	final String PAY_STR_ITEM_THE = "004";//道具二计费;
	final String PAY_STR_ITEM_FIV = "005";
	final int PAY_INDEX_STAGE = 1;
	final int PAY_INDEX_REBUILD = 2;
	final int PAY_INDEX_ITEM_TWO = 3;
	final int PAY_INDEX_ITEM_THE = 4;
	final int PAY_INDEX_ITEM_FIV = 5;
	/**
	 * PAY_INDEX_FAIL, PAY_INDEX_NONE and ON_EXIT_GAME travel in the same nativePaySuccess slot as
	 * the purchase indexes.
	 */
	final int PAY_INDEX_FAIL = 6;
	final int PAY_INDEX_NONE = 8;
	
	final int SUB_ID_FS = 1;
	final int SUB_ID_SH = 2;
	final int SUB_ID_EN = 3;
	final int SUB_ID_NONE = 0;
	final int ON_EXIT_GAME = 7;
	final boolean SEND_REP_TRUE = true;
}

/*
 * Drives each static NMDef job as the native game would and checks what reaches the native side. A
 * fresh activity is started before each test. Results are read back from log entries under the
 * cocos2dcpp tag, after the main looper has run whatever the job posted. The payment outcome is
 * chosen beforehand through GameInterface's static result code. Dialog-driven jobs are answered by
 * clicking the newest alert dialog.
 */
package com.talnera.NMDef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each job, called as the native game calls it, on an NMDef that Robolectric has started.
 */
@RunWith(RobolectricTestRunner.class)
public class NMDefJobsTest {

	private NMDef activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(NMDef.class).setup().get();
	}

	@After
	public void leaveUnpaid() {
		// The settings are static, so they are put back to their declared defaults (result code 2,
		// failed; music on) and no test inherits another's.
		GameInterface.setResultCode(2);
		GameInterface.setMusicEnabled(true);
	}

	/** Runs what was posted, then gives every result the native side was handed, in order. */
	private static List<String> results() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> results = new ArrayList<String>();
		// The log is not cleared between calls within a test, so each list also holds every
		// earlier result; that is why later assertions repeat the earlier entries.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
			results.add(item.msg);
		}
		return results;
	}

	private static void clickOnLatestDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails if the dialog was never shown or was already closed, rather than clicking a stale
		// one.
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// Lets whatever the click posted run before the caller reads results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paidItemsReachTheirOwnIndexAndCode() {
		GameInterface.setResultCode(1);
		// Code 1 means paid: item two with sub-choice 1 reports item 3 and code 1, giving
		// nativePaySuccess 3 1.
		NMDef.onPayItemTwo(1);
		assertEquals(Arrays.asList("nativePaySuccess 3 1"), results());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("[001]"));
		NMDef.onPayItemThe(2);
		assertEquals(Arrays.asList("nativePaySuccess 3 1", "nativePaySuccess 4 2"), results());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("[005]"));
		NMDef.onPayItemFiv(3);
		assertEquals(Arrays.asList("nativePaySuccess 3 1", "nativePaySuccess 4 2", "nativePaySuccess 5 3"), results());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("[009]"));
	}

	@Test
	public void unpaidAndCancelledItemsReportNone() {
		// No result code is set, so the default 2 (failed) applies and the job reports 8 0.
		NMDef.onPayItemThe(1);
		assertEquals(Arrays.asList("nativePaySuccess 8 0"), results());
		String failed = ShadowToast.getTextOfLatestToast();
		assertTrue(failed.contains("[004]"));
		GameInterface.setResultCode(3);
		NMDef.onPayItemThe(1);
		assertEquals(Arrays.asList("nativePaySuccess 8 0", "nativePaySuccess 8 0"), results());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("[004]"));
		// Cancelled (3) and failed (2) both report 8 0, and both toasts carry [004], but the toast
		// texts differ.
		assertNotEquals(failed, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void subChoiceOutsideOneToThreeHasNoCodeAndFails() {
		GameInterface.setResultCode(1);
		// The result code says paid, so the failure here comes from sub-choice 0 alone.
		NMDef.onPayItemTwo(0);
		assertEquals(Arrays.asList("nativePaySuccess 8 0"), results());
	}

	@Test
	public void reviveReportsRebuildWhenPaidAndFailOtherwise() {
		GameInterface.setResultCode(1);
		NMDef.onPayRebuild();
		assertEquals(Arrays.asList("nativePaySuccess 2 0"), results());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("[010]"));
		GameInterface.setResultCode(2);
		NMDef.onPayRebuild();
		// An unpaid revive reports 6, not the 8 that failed items report.
		assertEquals(Arrays.asList("nativePaySuccess 2 0", "nativePaySuccess 6 0"), results());
	}

	@Test
	public void stageIsBoughtOncePaid() {
		// Nothing has been bought yet, so the stage starts unbought.
		assertEquals(0, NMDef.isPayStage());
		GameInterface.setResultCode(1);
		NMDef.onPayStage();
		assertEquals(Arrays.asList("nativePaySuccess 1 0"), results());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("[011]"));
		assertEquals(1, NMDef.isPayStage());
	}

	@Test
	public void soundFollowsTheMusicSetting() {
		assertEquals(1, NMDef.isSoundEnable());
		GameInterface.setMusicEnabled(false);
		assertEquals(0, NMDef.isSoundEnable());
	}

	@Test
	public void exitDialogReportsConfirmAndCancel() {
		NMDef.onExit();
		clickOnLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("nativePaySuccess 7 0"), results());
		NMDef.onExit();
		clickOnLatestDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("nativePaySuccess 7 0", "nativePaySuccess 8 0"), results());
	}

	@Test
	public void backKeyAsksThenFinishes() {
		// Back only opens the exit dialog; the activity finishes only once Exit is clicked.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		clickOnLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGamesOpensThePage() {
		NMDef.onMoreGame();
		// Takes the intent started from the activity, showing that the page opens through a view
		// intent.
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://localhost/", page.getDataString());
	}
}

// Stand-in for the billing SDK's GameInterface: it charges nothing and answers unpaid unless a
// test sets another result code. Only tests call setResultCode and setMusicEnabled.
package cn.cmgame.billing.api;

import java.util.HashSet;
import java.util.Set;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();
		void onCancelExit();
	}

	// 1 paid, 2 failed, 3 cancelled.
	private static int resultCode = 2;
	private static boolean musicEnabled = true;
	// The billing indexes paid in this run.
	private static final Set<String> paid = new HashSet<String>();

	public static void setResultCode(int code) {
		resultCode = code;
	}

	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	public static void initializeApp(Activity activity) {
		// Nothing to set up: this stand-in keeps its state in this class.
	}

	public static void doBilling(Context context, boolean isRepeated, boolean useSms, String billingIndex, String cpParam, IPayCallback callback) {
		int code = billingIndex == null ? 2 : resultCode;
		if (code == 1) {
			paid.add(billingIndex);
		}
		callback.onResult(code, billingIndex, null);
	}

	public static boolean getActivateFlag(String billingIndex) {
		return paid.contains(billingIndex);
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
			.setMessage("Exit the game?")
			.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.onConfirmExit();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					callback.onCancelExit();
				}
			})
			.show();
	}

	public static void exit(final Context context) {
		exit(context, new GameExitCallback() {
			public void onConfirmExit() {
				((Activity) context).finish();
			}
			public void onCancelExit() {
			}
		});
	}

	public static void viewMoreGames(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/")));
	}
}

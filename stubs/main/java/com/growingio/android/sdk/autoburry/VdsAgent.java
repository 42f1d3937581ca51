/*
 * Stand-in for GrowingIO's auto-tracking agent (analytics SDK), which no registry serves here.
 * It tracks nothing: each call only lets the app's code run.
 */
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class VdsAgent {
	public static void onFragmentTransactionReplace(FragmentTransaction transaction, int containerId,
			Fragment fragment, FragmentTransaction result) {
	}

	public static void showToast(Toast toast) {
	}

	public static void showDialog(Dialog dialog) {
	}

	public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
	}
}

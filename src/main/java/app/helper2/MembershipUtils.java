/*
 * Static display helpers for memberships and levels. Several of them treat a membership as
 * unavailable when its level is 5, its rank status is -1 or its rank is 0, and fall back to a
 * placeholder or null in that case. The methods keyed by level cover levels 1 to 5 and return
 * null, 0 or a default color for any other level. One ShareInfo is kept in a static field through
 * the getter and setter.
 */
package app.helper2;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solnevel.android.restfulapi.usercenter.point.model.Membership;
import com.solnevel.lottery.R;

import androidx.appcompat.app.AlertDialog;

import java.text.DecimalFormat;
import java.util.List;

public class MembershipUtils
{
	/**
	 * Shared by the whole process; null until setShareInfo is called.
	 */
	private static ShareInfo shareInfo;
	
	@NonNull
	public static String describeMembership(Context context, @NonNull Membership membership)
	{
		// Level 5 is checked first, so it wins even when the other fields are zero.
		if (membership.getEstMembershipLevel() == 5) {
			return context.getString(R.string.membershipTopLevel);
		}

		if (membership.getSurpassed() == 0 || membership.getEstExpUpgrade() == 0) {
			return context.getString(R.string.membershipDefaultDescription);
		}

		String progress = context.getString(R.string.membershipExpToUpgrade, membership.getEstExpUpgrade());
		// Only level 1 replaces the upgrade text, and a positive higher value takes precedence
		// over the diff value.
		if (membership.getEstMembershipLevel() == 1) {
			if (membership.getEstHigher2() > 0) {
				progress = context.getString(R.string.membershipHigher, membership.getEstHigher2());
			}
			else if (membership.getEstDiff1() > 0) {
				progress = context.getString(R.string.membershipDiff, membership.getEstDiff1());
			}
		}

		// The fraction is floored at 0.01 before scaling, so 0 never shows and, for example, 0.37
		// becomes 37.
		double surpassed = Math.max(0.01f, membership.getSurpassed()) * 100;
		return context.getString(R.string.membershipSurpassed, surpassed, progress);
	}

	@Nullable
	public static Drawable getMembershipBadge(Context context, @NonNull Membership membership)
	{
		if (isUnavailable(membership)) {
			return null;
		}

		// A rank update of -1 shows the down badge and 1 shows the up badge; any other value gives
		// no badge.
		if (membership.getRankUpdate() == -1) {
			return ContextCompat.getDrawable(context, R.drawable.rankDown);
		}

		if (membership.getRankUpdate() == 1) {
			return ContextCompat.getDrawable(context, R.drawable.rankUp);
		}

		return null;
	}

	@NonNull
	public static String getPointsText(Context context, @NonNull Membership user)
	{
		if (isUnavailable(user)) {
			return context.getString(R.string.placeholder);
		}
		return String.valueOf(user.getCurrentRank());
	}

	public static boolean isWeChatInstalled(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		// Scans the installed packages for an exact match on the package name.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	public static Drawable getLevelDrawable(Context context, int level) {
		if (level == 1) {
			return ContextCompat.getDrawable(context, R.drawable.levelBadge1);
		} else if (level == 2) {
			return ContextCompat.getDrawable(context, R.drawable.levelBadge2);
		} else if (level == 3) {
			return ContextCompat.getDrawable(context, R.drawable.levelBadge3);
		} else if (level == 4) {
			return ContextCompat.getDrawable(context, R.drawable.levelBadge4);
		} else if (level == 5) {
			return ContextCompat.getDrawable(context, R.drawable.levelBadge5);
		}
		return null;
	}

	@ColorInt
	public static int getLevelColor(int level) {
		if (level == 1) {
			return Color.parseColor("#BC3BF5");
		} else if (level == 2) {
			return Color.parseColor("#0063F2");
		} else if (level == 3) {
			return Color.parseColor("#FFC737");
		} else if (level == 4) {
			return Color.parseColor("#D6EAF5");
		} else if (level == 5) {
			// An int color of -1 is opaque white, and the 0 returned below is fully transparent.
			return -1;
		}
		return 0;
	}

	public static String getLevelName(Context context, int level) {
		// Falls back to the placeholder when the provider's name is null or empty.
		String levelName = app.level.LevelNameProvider.instance.getLevelName(context, level);
		if (!TextUtils.isEmpty(levelName)) {
			return levelName;
		}
		return context.getString(R.string.placeholder);
	}

	@ColorInt
	public static int getLevelTextColor(Context context, int level) {
		if (level == 1) {
			return -1;
		} else if (level == 2) {
			return -1;
		} else if (level == 3) {
			return Color.parseColor("#87560D");
		} else if (level == 4) {
			return Color.parseColor("#3B484D");
		} else if (level == 5) {
			// Level 5 and every unlisted level share this default color resource.
			return context.getResources().getColor(R.color.levelTextDefault);
		}
		return context.getResources().getColor(R.color.levelTextDefault);
	}

	private static boolean isUnavailable(@NonNull Membership user)
	{
		return user.getEstMembershipLevel() == 5 || user.getCurrentRankStatus() == -1 || user.getCurrentRank() == 0;
	}

	public static void showDialog(Context context) {
		Dialog dialog = new AlertDialog.Builder(context)
				.setView(View.inflate(context, R.layout.dialogContent, null))
				.create();
		// Clearing the window background leaves only the inflated layout visible.
		dialog.getWindow().setBackgroundDrawable(null);
		dialog.show();
	}

	public static String formatNumber(Object value){
		if(value!=null&&(value instanceof Number)){
			// The value goes through its toString into a Double, and the pattern groups by
			// thousands and drops the fraction. For example, 1234567.6 gives "1,234,568". Null or
			// a non-Number gives "".
			Double num=new Double(value.toString());
			return new DecimalFormat("###,###").format(num);
		}
		return "";
	}

	public static ShareInfo getShareInfo() {
		return shareInfo;
	}

	public static void setShareInfo(ShareInfo shareInfo) {
		MembershipUtils.shareInfo = shareInfo;
	}

	public static boolean isValidLength(String content) {
		// Null or empty fails, and so does any string longer than 20 characters.
		return !TextUtils.isEmpty(content) && content.length() <= 20;
	}
}

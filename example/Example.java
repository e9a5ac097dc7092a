/*
 * Runs one game session against the channel under Robolectric. startChannel creates the container
 * and runs its onCreate, and then init, QQ login, a 6-yuan purchase and logout follow in that
 * order, each answer printed by an anonymous callback. Login answers only after a button in the
 * dialog it shows is clicked, so the click has to come before paying.
 */
import android.app.Activity;

import com.gartavia.callback.OnChannelLoginCallback;
import com.gartavia.callback.OnInitCallBack;
import com.gartavia.callback.OnLogoutCallBack;
import com.gartavia.callback.OnPayCallBack;
import com.gartavia.container.IContainer;
import com.gartavia.container.R;
import com.gartavia.juhesdk.JuHeSdk;
import com.gartavia.utils.ChannelUserInfo;
import com.gartavia.utils.JuHePayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's part: a plain Activity starts the channel through JuHeSdk, then inits, logs in with QQ, pays and logs
 * out, printing each answer. It runs under Robolectric, the Android host here: mvn test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void playTheGame() {
		// setup() takes the Activity through create, start and resume, so it can host the login
		// dialog.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Also records this Activity as JuHeSdk's current one.
		IContainer channel = JuHeSdk.getInstance().startChannel(activity);

		channel.doChannelInit(activity, new OnInitCallBack() {
			public void onInitSuccess(String msg) {
				System.out.println("onInitSuccess " + msg);
			}
		});
		channel.doChannelLogin(new OnChannelLoginCallback() {
			public void onLoginSuccess(ChannelUserInfo user) {
				System.out.println("onLoginSuccess " + user.getChannel_deviceid() + " userid " + user.getChannel_userid()
						+ " token " + user.getChannel_token());
			}

			public void onLoginFailed(String code, String msg, String data) {
				System.out.println("onLoginFailed " + code + " " + msg);
			}
		});
		// the player presses QQ登录 in the login dialog
		ShadowDialog.getLatestDialog().findViewById(R.id.login_qq).performClick();

		// No YSDKApi.answerNextPaid call comes first, so the container tests expect this pay to
		// answer onPayFailed.
		channel.doChannelPay(new JuHePayInfo("gem60", "60钻石", "6", "juhe-order-1"), new OnPayCallBack() {
			public void onPaySuccess(String msg) {
				System.out.println("onPaySuccess " + msg);
			}

			public void onPayFailed(String code, String msg, String data) {
				System.out.println("onPayFailed " + code + " " + msg);
			}
		});
		channel.doChannelLogout(new OnLogoutCallBack() {
			public void onLogoutSuccess(String msg) {
				System.out.println("onLogoutSuccess " + msg);
			}
		});
	}
}

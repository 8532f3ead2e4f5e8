package com.nd.dianjin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.nd.dianjin.other.BusinessProcess;
import com.nd.dianjin.other.NetworkRequest;
import com.nd.dianjin.other.RequestHeader;
import com.nd.dianjin.other.SdkHost;
import com.nd.dianjin.other.SessionIdRequest;
import com.nd.dianjin.webservice.WebServiceListener;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DianJinRequestTest extends SdkHost {

	static class Answer<T> extends WebServiceListener<T> {
		Integer code;
		T result;

		@Override
		public void onResponse(int code, T result) {
			this.code = code;
			this.result = result;
		}
	}

	private <T> Answer<T> await(Answer<T> answer) {
		waitFor(() -> answer.code != null);
		return answer;
	}

	private float balance() {
		Answer<Float> answer = new Answer<Float>();
		DianJinPlatform.getBalance(app, answer);
		assertEquals(Integer.valueOf(0), await(answer).code);
		return answer.result;
	}

	private int consume(float amount) {
		Answer<Integer> answer = new Answer<Integer>();
		DianJinPlatform.consume(app, amount, answer);
		assertEquals(Integer.valueOf(0), await(answer).code);
		return answer.result;
	}

	@Test
	public void balanceOpensTheSessionAndConsumeTakesTheAmountOff() {
		DianJinPlatform.initialize(app, 77, "key");
		assertEquals(100f, balance(), 0.001f);
		assertEquals(DianJinPlatform.DIANJIN_SUCCESS, consume(30));
		assertEquals(70f, balance(), 0.001f);
		assertEquals(DianJinPlatform.DIANJIN_ERROR_BALANCE_NO_ENOUGH, consume(80));
		assertEquals(DianJinPlatform.DIANJIN_ERROR_BEYOND_LARGEST_AMOUNT, consume(20000));
		assertEquals(70f, balance(), 0.001f);
	}

	@Test
	public void aRequestFromAThreadWithoutALooperReachesTheServer() throws InterruptedException {
		DianJinPlatform.initialize(app, 77, "key");
		balance();
		RequestHeader header = new RequestHeader();
		Thread thread = new Thread(() -> new NetworkRequest().execute(server.url(), new NetworkRequest.RequestCallback() {
			public void onSuccess(InputStream stream) {
				BusinessProcess.readResponse(stream, header);
			}

			public void onError(NetworkRequest.ErrorType error) {
			}

			public void onCancel() {
			}
		}, new SessionIdRequest(app)));
		thread.start();
		thread.join();
		waitFor(() -> header.getAction() == 2001);
	}

	@Test
	public void withTheNetworkOffTheListenerHearsTheError() {
		DianJinPlatform.initialize(app, 77, "key");
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Answer<Float> answer = new Answer<Float>();
		DianJinPlatform.getBalance(app, answer);
		assertEquals(Integer.valueOf(-1), await(answer).code);
	}
}

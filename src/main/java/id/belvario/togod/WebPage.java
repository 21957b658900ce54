package id.belvario.togod;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An Online Songs page: shows its address in a WebView. Each page sets only its address.
 */
public class WebPage extends Activity {

	protected String alamat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.setWebViewClient(new WebViewClient());
		setContentView(web);
		web.loadUrl(alamat);
	}
}

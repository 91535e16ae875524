package mn.gmobile.gnetphone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shown while there is no SIP account: says so, and its button opens NewSipAccounts.
 */
public class LoginActivity extends AppBaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		findViewById(R.id.btnLogin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, NewSipAccounts.class));
		finish();
	}
}

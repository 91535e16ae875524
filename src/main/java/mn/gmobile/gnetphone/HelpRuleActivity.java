/*
 * Shows the help_rule layout and gives its tv_content text view a ScrollingMovementMethod, so long
 * text scrolls inside that view.
 */
package mn.gmobile.gnetphone;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

public class HelpRuleActivity extends AppBaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_rule);
		TextView content = (TextView) findViewById(R.id.tv_content);
		content.setMovementMethod(new ScrollingMovementMethod());
	}


}

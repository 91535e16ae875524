package mn.gmobile.gnetphone;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

/**
 * Shows the answer to the tapped FAQ row. The list can be filtered, so the question is looked up
 * in the full array to find its answer at the same index.
 */
final class HelpItemClickListener implements AdapterView.OnItemClickListener {

	final Help help;
	HelpItemClickListener(Help h)
	{
		help = h;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		String question = (String) adapter.getItemAtPosition(pos);
		String[] questions = help.getResources().getStringArray(R.array.frequently_asked_questions);
		String[] answers = help.getResources().getStringArray(R.array.frequently_asked_answers);
		int index = Arrays.asList(questions).indexOf(question);
		if (index < 0 || index >= answers.length)
			return;
		new AlertDialog.Builder(help).setTitle(question).setMessage(answers[index])
				.setPositiveButton(R.string.alert_dialog_ok, null).show();
	}
}

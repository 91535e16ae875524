/*
 * Pairs a DialRulePreference with the label view of its row. The byte argument of the package
 * constructor is ignored.
 */
package mn.gmobile.gnetphone;

import android.widget.TextView;

final class DialRulePreferenceHolder {
	public TextView label;

	final DialRulePreference preference;

	private DialRulePreferenceHolder(DialRulePreference dialRulePreference) {
		preference = dialRulePreference;
	}

	// Package-level entry point used by DialRulePreference
	DialRulePreferenceHolder(DialRulePreference dialRulePreference, byte unused) {
		this(dialRulePreference);
	}
}

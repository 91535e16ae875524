/*
 * Edits one dial rule through a preference screen backed by the default SharedPreferences.
 * onCreate clears those preferences and seeds four keys from the static currentRule, and the
 * change listener, active between onResume and onPause, keeps each field's summary showing its
 * value. On back, the four values are copied into currentRule; if the rule is complete it is added
 * to or replaced in currentProfile.Rules, and otherwise a non-cancelable yes/no dialog appears.
 * BackgroundEngine is bound in onStart, and stopReceiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package mn.gmobile.gnetphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class DialRuleActivity extends PreferenceActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener
{

    public void onBackPressed()
    {
        // Any exception in this block is swallowed, for example from a null currentRule or
        // currentProfile, which leaves the screen open.
        try
        {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
            currentRule.ruleName = sharedpreferences.getString("rule_name", "");
            currentRule.ruleMatch = sharedpreferences.getString("rule_match", "");
            currentRule.ruleRemovePrefix = sharedpreferences.getString("rule_removeprefix", "");
            currentRule.ruleAddPrefix = sharedpreferences.getString("rule_addprefix", "");
            // a rule needs a name, a match and at least one prefix change
            if (!currentRule.ruleName.equals("") && !currentRule.ruleMatch.equals("")
                    && (!currentRule.ruleAddPrefix.equals("") || !currentRule.ruleRemovePrefix.equals("")))
            {
                // A new rule is appended and result code 2 is set.
                if (newRule)
                {
                    currentProfile.Rules.add(currentRule);
                    setResult(2);
                } else
                {
                    // indexOf compares with equals, which DialRule does not override, so it finds
                    // this same object, and set stores it at its own index. The fields were
                    // already changed in place above.
                    int i = currentProfile.Rules.indexOf(currentRule);
                    currentProfile.Rules.set(i, currentRule);
                }
                super.onBackPressed();
            } else
            {
                // The yes/no dialog asks whether to leave anyway while the rule is incomplete.
                showDialog(DIALOG_YES_NO_MESSAGE);
            }
        }
        catch (Exception exception) { }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The newrule extra decides whether back appends the rule or replaces it in place.
        newRule = getIntent().getBooleanExtra("newrule", false);
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // clear() removes every key in the default preferences, not only the rule keys. With no
        // currentRule, the four fields start empty.
        editor.clear();
        if (currentRule != null)
        {
            editor.putString("rule_name", currentRule.ruleName);
            editor.putString("rule_match", currentRule.ruleMatch);
            editor.putString("rule_removeprefix", currentRule.ruleRemovePrefix);
            editor.putString("rule_addprefix", currentRule.ruleAddPrefix);
        }
        // commit() runs before addPreferencesFromResource, so the EditTextPreferences load the
        // seeded values.
        editor.commit();
        addPreferencesFromResource(0x7f050000);
        ruleNamePref = (EditTextPreference)findPreference("rule_name");
        ruleNamePref.setSummary(sharedpreferences.getString("rule_name", ""));
        ruleMatchPref = (EditTextPreference)findPreference("rule_match");
        ruleMatchPref.setSummary(sharedpreferences.getString("rule_match", ""));
        removePrefixPref = (EditTextPreference)findPreference("rule_removeprefix");
        removePrefixPref.setSummary(sharedpreferences.getString("rule_removeprefix", ""));
        addPrefixPref = (EditTextPreference)findPreference("rule_addprefix");
        addPrefixPref.setSummary(sharedpreferences.getString("rule_addprefix", ""));
        // The receiver gets the app-wide stop broadcast that ContactsActivity's exit item sends,
        // and onDestroy unregisters it.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("mn.gmobile.gnetphone.ACTION_STOP_APP");
        registerReceiver(stopReceiver, intentfilter);
    }

    protected Dialog onCreateDialog(int id)
    {
        AlertDialog alertdialog;
        switch (id)
        {
        case DIALOG_YES_NO_MESSAGE:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // setCancelable(false) means back or an outside tap cannot dismiss the dialog, so one
            // of the two buttons must be pressed.
            builder.setMessage(0x7f0c0041).setTitle(0x7f0c0042).setCancelable(false).setPositiveButton("Yes", new DialRuleCloseListener(this)).setNegativeButton("No", new DialRuleCancelListener(this));
            alertdialog = builder.create();
            break;

        default:
            alertdialog = null;
            break;
        }
        return alertdialog;
    }

    protected void onDestroy()
    {
        // Result code 2 is also set in onStop and when a new rule is added on back.
        setResult(2);
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(stopReceiver);
        stopReceiver = null;
        super.onDestroy();
    }

    public void onPause()
    {
        super.onPause();
        // Registered in onResume and removed here, so summary updates run only while the screen is
        // in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    public void onResume()
    {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String key)
    {
        // Only the four rule keys update a summary; any other key is ignored.
        if (key.equals("rule_name"))
        {
            ruleNamePref.setSummary(sharedpreferences.getString("rule_name", ""));
        } else if (key.equals("rule_match"))
        {
            ruleMatchPref.setSummary(sharedpreferences.getString("rule_match", ""));
        } else if (key.equals("rule_removeprefix"))
        {
            removePrefixPref.setSummary(sharedpreferences.getString("rule_removeprefix", ""));
        } else if (key.equals("rule_addprefix"))
        {
            addPrefixPref.setSummary(sharedpreferences.getString("rule_addprefix", ""));
        }
    }

    protected void onStart()
    {
        super.onStart();
        Intent intent = new Intent(this, BackgroundEngine.class);
        // BIND_AUTO_CREATE creates BackgroundEngine if it is not running, and serviceConnection's
        // callbacks report the connection.
        getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void onStop()
    {
        try
        {
            // Unbind errors are ignored, so onStop still reaches setResult and super.onStop().
            if(isServiceBound)
            {
                getApplicationContext().unbindService(serviceConnection);
                isServiceBound = false;
            }
        }
        catch(Exception exception){ }
        setResult(2);
        super.onStop();
    }

    public void saveRules()
    {
        // Delegates saving to BackgroundEngine, so backgroundEngine must be non-null when this is
        // called.
        backgroundEngine.SaveRules();
    }

    private static final String RULE_TAG = "Rule tag";
    private static final int DIALOG_YES_NO_MESSAGE = 1;
    /**
     * Both are static: they are set before this screen starts and read in onCreate and
     * onBackPressed, and currentRule is changed in place.
     */
    public static DialRule currentRule;
    public static Profile currentProfile;

    EditTextPreference ruleNamePref;
    EditTextPreference ruleMatchPref;
    EditTextPreference removePrefixPref;
    EditTextPreference addPrefixPref;
    BackgroundEngine backgroundEngine;
    boolean isServiceBound = false;
    boolean newRule = false;
    private BroadcastReceiver stopReceiver = new DialRuleFinishReceiver(this);
    private ServiceConnection serviceConnection = new DialRuleServiceConnection(this);
}

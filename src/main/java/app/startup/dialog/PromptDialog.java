package app.startup.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.jh.gsdts.mig.R;

/**
 * The start-up notice as a dialog (where no splash screen is routed to): the notice text and a button that closes it.
 */
public class PromptDialog extends Dialog {

    public PromptDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startup_prompt_dialog);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.startup_prompt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

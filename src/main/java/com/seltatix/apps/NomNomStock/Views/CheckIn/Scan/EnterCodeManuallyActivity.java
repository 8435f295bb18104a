/*
 * Shows the manual code entry screen under a toolbar titled for manual entry; pressing the done
 * button, wired through the view binding, simply closes the screen.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn.Scan;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

public class EnterCodeManuallyActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_code_manually);
        ButterKnife.bind(this);

        setToolbarTitle(getString(R.string.checkInEarnEnterManually));
    }

    @OnClick({R.id.doneBtn})
    public void onViewClicked() {
        // Closes without setting a result or reading anything entered.
        finish();
    }
}

/*
 * Builds a screen that lists the ways to add funds that the store session enables. A row tap is
 * handled by ChargeSelectionItemClickListener. When a launched screen returns under request code
 * 0, its outcome is passed back as this screen's result and this screen closes.
 */
package com.ralverio.psstore.ui.store;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.draratro.snei.np.android.core.common.nav.model.FlowControlInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.NavSessionManager2;
import unnamed.SessionRegistry;

public class ChargeSelectionActivity extends AppInternalActivity {
  static final String logTag = ChargeSelectionActivity.class.getSimpleName();
  List commandKeys = null;
  private List labels = null;
  List paymentTypes = null;

  /**
   * Handles only request code 0. RESULT_OK (-1) is passed back as OK and any other result code as
   * canceled (0); either way this screen then finishes.
   */
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 0: 
        switch (resultCode) {
          case -1: 
            setActivityResult(-1);
            break;
          default: 
            setActivityResult(0);
        }
        if (!this.isFinishing()) {
          this.finish();
        }
        break;
      default: 
        break;
    }
  }

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (this.isFinishing()) {
      return;
    }

    // Feature 1 is Window.FEATURE_NO_TITLE, which Android requires to be requested before
    // setContentView.
    this.requestWindowFeature(1);
    this.setContentView(DensityResourceResolver.resolveResourceId
        (this.getApplicationContext(), R.layout.charge_selection));
    // Sets the result to canceled up front, so leaving before a child screen reports success
    // returns 0.
    setActivityResult(0);

    // The three lists are filled together, so one index holds one option's command key, label and
    // payment type. Only labels feeds the adapter, so a row position also indexes the other two
    // lists.
    this.commandKeys = new ArrayList();
    this.labels = new ArrayList();
    this.paymentTypes = new ArrayList();

    Resources r = this.getResources();
    NavSessionManager2 core = SessionRegistry.getStoreSession();
    SessionInfo sessionInfo = null;
    FlowControlInfo flowControlInfo = null;
    long addFundsFlowControl = 0L;
    // If the session, its info or its flow control is null, the mask stays 0, no option is added
    // and the list shows empty.
    if ((core != null) && ((sessionInfo = core.getSessionInfo()) != null) &&
        ((flowControlInfo = sessionInfo.getFlowControl()) != null)) {
      addFundsFlowControl = flowControlInfo.getStoreSupport();
    }
    // Bit 0 enables credit card top-up, bit 1 enables voucher redemption
    if ((addFundsFlowControl & 0x1) != 0L) {
      this.commandKeys.add("CAM_ADD_FUNDS_CREDIT_CARD");
      this.labels.add(r.getString(R.string.msg_credit_card));
      this.paymentTypes.add("cc");
    }
    // For example, a mask of 3 puts credit card at row 0 and voucher at row 1, while a mask of 2
    // puts voucher alone at row 0.
    if ((addFundsFlowControl & 0x2) != 0L) {
      this.commandKeys.add("CAM_REDEEM_VOUCHER_CODE");
      this.labels.add(r.getString(R.string.msg_psn_card));
      this.paymentTypes.add("ticket");
    }

    ListView listView = (ListView)findViewById(R.id.charge_selection_list);
    listView.setAdapter(new ArrayAdapter(this, 
        DensityResourceResolver.resolveResourceId(getApplicationContext(), R.layout.charge_selection_list_item), this.labels));
    
    listView.setOnItemClickListener(new ChargeSelectionItemClickListener(this));
    
    Button legalLinkButton = (Button)findViewById(R.id.btn_legal_link);

    legalLinkButton.setOnClickListener(new LegalLinkClickListener(this));
  }
}

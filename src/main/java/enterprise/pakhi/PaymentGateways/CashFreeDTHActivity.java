package enterprise.pakhi.PaymentGateways;

import enterprise.pakhi.Utils.PrefUtils;

/**
 * The DTH payment: as CashFreeMobileActivity, for the DTH operator and the customer id in the
 * "dth_id" extra.
 */
public class CashFreeDTHActivity extends CashFreeMobileActivity {

    /**
     * Only the operator differs. The order, payment, record and hand-off steps are inherited
     * unchanged.
     */
    @Override
    protected String getOperator() {
        return PrefUtils.getDTHOperator(getApplicationContext());
    }
}

package com.welrelio.huawei.ui.core.listeners;

import com.welrelio.huawei.core.models.CampaignModelParcelable;

/** Interface definition for a callback to be invoked when
 *  a campaign item was clicked.
 * */
public interface OnCampaignItemClickListener {
    /**Call when item was clicked.
     * @param _item Object which has all information about the campaign.
     */
    void onCampaignItemClick(CampaignModelParcelable _item);
}

/*
 * Turns one ad log entry into a detail-type list row. The constructor builds a title from the
 * entry's label and detail, joined by " - ", and a subtitle giving the entry's display time. The
 * icon methods show a tinted disclosure arrow.
 */
package com.applovin.impl.adlog.detail;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;

import com.applovin.impl.adlog.viewer.model.AdLogEntry;
import com.applovin.impl.mediation.debugger.ui.items.ListItem;
import com.applovin.impl.sdk.utils.ColorUtils;
import com.applovin.impl.sdk.utils.Utils;

public class AdLogDetailItem
    extends ListItem
{

    private final AdLogEntry adLogEntry;
    private final Context context;

    public AdLogDetailItem(AdLogEntry adlogentry, Context context1)
    {
        super(ListItem.ItemType.DETAIL);
        context = context1;
        // This is assigned before the builders run, because both of them read adLogEntry. The two
        // texts are built only once, here, so later changes to the entry never show in the row.
        adLogEntry = adlogentry;
        titleText = buildTitleText();
        detailText = buildDisplayedAtText();
    }

    private SpannedString buildDisplayedAtText()
    {
        return new SpannedString((new StringBuilder()).append("Displayed ").append(Utils.getPrettyDate(adLogEntry.getTimestamp(), true)).toString());
    }

    private SpannedString buildTitleText()
    {
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder();
        spannablestringbuilder.append(adLogEntry.getLabel());
        spannablestringbuilder.append(" - ");
        spannablestringbuilder.append(adLogEntry.getDetail());
        return new SpannedString(spannablestringbuilder);
    }

    @Override
    public int getIconColor()
    {
        return ColorUtils.getColor(com.applovin.sdk.R.color.applovin_sdk_disclosureButtonColor, context);
    }

    @Override
    public int getIconResId()
    {
        if (hasDisclosureArrow())
        {
            return com.applovin.sdk.R.drawable.applovin_ic_disclosure_arrow;
        } else
        {
            // This branch runs only in a subclass that overrides hasDisclosureArrow, because this
            // class always returns true.
            return super.getDefaultIconResId();
        }
    }

    @Override
    public boolean hasDisclosureArrow()
    {
        return true;
    }
}

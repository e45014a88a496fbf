package app.adview

import android.view.View

/** Holds an inflated ad layout and finds its views by id. */
class AdConvertHolder(val itemView: View) {
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)
}

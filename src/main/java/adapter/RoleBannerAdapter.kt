/*
 * Gives the home carousel one page layout and fills each page's image from its character's
 * photograph resource id.
 */
package adapter

import androidx.appcompat.widget.AppCompatImageView
import com.obsavel.videoeditorprofree.R
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.zhpan.bannerview.BaseBannerAdapter

/** The home carousel's pages: each character's portrait. */
class RoleBannerAdapter : BaseBannerAdapter<ExpertBean>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_role_banner

    override fun bindData(holder: Holder, item: ExpertBean, position: Int, pageSize: Int) {
        // The image view is looked up by id on every bind, and expertPhotograph is used as a
        // drawable resource id.
        holder.findViewById<AppCompatImageView>(R.id.iv_role_photo).setImageResource(item.expertPhotograph)
    }
}

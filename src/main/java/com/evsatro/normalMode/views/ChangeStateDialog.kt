/*
 * Collects a reason and photos for a work-state change and passes both to the listener set by
 * setIChangeState. Each picked image is uploaded at once, its URL is appended to images, and the
 * count label follows.
 */
package com.evsatro.normalMode.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.example.runfastpeisong.R
import com.evsatro.http.UrlConstants
import com.evsatro.pic.ChoosePic

/**
 * A work-state change that the team approves (allow_courier_state 0): the courier gives a reason
 * and may add photos (uploaded with UPLOAD_IMG). Confirm hands both to the listener, which closes
 * the dialog when it accepts them.
 */
class ChangeStateDialog : DialogFragment() {

    private var listener: ((reason: String, imageList: List<String>) -> Unit)? = null
    /**
     * Grows by one URL per finished upload, with no upper limit, for as long as the dialog lives.
     */
    private val images = ArrayList<String>()
    private var tvCount: TextView? = null

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires before the
     * fragment starts.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            ChoosePic.upload(requireContext(), UrlConstants.UPLOAD_IMG, "state", uri) { url, _ ->
                images.add(url)
                tvCount?.text = getString(R.string.home_change_state_photos, images.size)
            }
        }
    }

    fun setIChangeState(l: (reason: String, imageList: List<String>) -> Unit) {
        listener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_change_state, container, false)
        val etReason = view.findViewById<EditText>(R.id.et_state_reason)
        tvCount = view.findViewById(R.id.tv_state_photo_count)
        view.findViewById<View>(R.id.tv_state_add_photo).setOnClickListener { pickPhoto.launch("image/*") }
        view.findViewById<View>(R.id.tv_state_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_state_confirm).setOnClickListener {
            // The reason may be empty here, and the listener receives the images list itself
            // rather than a copy.
            listener?.invoke(etReason.text.toString(), images)
        }
        return view
    }
}

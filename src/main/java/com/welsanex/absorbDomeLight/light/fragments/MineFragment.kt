/*
 * Shows the settings page for the Bluetooth mesh: it prints the stored mesh name and password, and
 * opens dialogs to reset the mesh or change those credentials. onViewCreated calls initViews,
 * which fills the labels and then wires the rows. The edit dialog reads the stored values and
 * checks them with validateInput and isAlphanumeric. On success, updateMeshInfo saves them to the
 * application mesh and PreferenceHelper, refreshes the labels and reconnects. Reset and saving
 * both cast the host to MainActivity2, so the fragment expects to sit in that activity.
 */
package com.welsanex.absorbDomeLight.light.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.welsanex.absorbDomeLight.light.R
import com.welsanex.absorbDomeLight.light.TelinkLightApplication
import com.welsanex.absorbDomeLight.light.TelinkLightService
import com.welsanex.absorbDomeLight.light.activity.AboutUsActivity
import com.welsanex.absorbDomeLight.light.activity.DeviceListActivity
import com.welsanex.absorbDomeLight.light.activity.InstructionActivity
import com.welsanex.absorbDomeLight.light.activity.MainActivity2
import com.welsanex.absorbDomeLight.light.model.MeshResetEvent
import com.welsanex.absorbDomeLight.light.model.RefreshEvent
import com.welsanex.absorbDomeLight.light.schedule.CommonUtils
import com.welsanex.absorbDomeLight.light.schedule.PreferenceHelper

import org.greenrobot.eventbus.EventBus

/**
 * 我的模块
 * 管理用户设置、蓝牙网络配置、应用关于信息等
 */
class MineFragment : BaseFragment() {
    
    companion object {
        private val TAG = MineFragment::class.java.simpleName
    }
    
    /**
     * 创建Fragment视图
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 我的页面布局
        return inflater.inflate(R.layout.fragment_mine, null)
    }
    
    /**
     * 初始化配置信息
     */
    private fun initViews() {
        // Labels are filled before listeners are wired; both look views up through requireView, so
        // this must run after the view exists.
        showMeshInfo()
        setupClickListeners()
    }
    
    /**
     * 设置点击监听器
     */
    private fun setupClickListeners() {
        // 重置网络
        requireView().findViewById<LinearLayout>(R.id.ll_reset_time).setOnClickListener {
            // The cast throws if the host is not an AppCompatActivity, which the dialog call is
            // given.
            val activity = activity as AppCompatActivity
            // 确认重置对话框布局
            CustomDialog.show(activity, R.layout.dialog_mesh_reset, object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, v: View) {
                    v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.doDismiss() }
                    v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                        // Dismissed before resetMesh runs, so the confirmation is gone when the
                        // progress dialog opens.
                        dialog.doDismiss()
                        resetMesh()
                    }
                }
            })
        }
        
        // 关于我们
        requireView().findViewById<LinearLayout>(R.id.ll_about_us).setOnClickListener {
            startActivity(Intent(activity, AboutUsActivity::class.java))
        }
        
        // 用户手册
        requireView().findViewById<LinearLayout>(R.id.ll_user_manual).setOnClickListener {
            startActivity(Intent(activity, InstructionActivity::class.java))
        }
        
        // 网络信息对话框
        requireView().findViewById<LinearLayout>(R.id.ll_mesh_info).setOnClickListener {
            val activity = activity as AppCompatActivity
            // 网络名称与密码输入对话框布局
            val dialog = CustomDialog.build(activity, R.layout.dialog_mesh_info, object : CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val etMeshName = v.findViewById<EditText>(R.id.et_mesh_name)
                    val etMeshPassword = v.findViewById<EditText>(R.id.et_mesh_password)
                    // Fields are prefilled only while the fragment is attached, from the same keys
                    // updateMeshInfo writes, so the dialog shows the current credentials.
                    if (context != null) {
                        etMeshName.setText(PreferenceHelper.get("lepu", "domemesh") as String)
                        etMeshPassword.setText(PreferenceHelper.get("123", "123") as String)
                    }
                    v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.doDismiss() }
                    v.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                        // On invalid input validateInput has already shown a toast, and the dialog
                        // stays open for correction.
                        if (validateInput(etMeshName, etMeshPassword)) {
                            dialog.doDismiss()
                            updateMeshInfo(
                                etMeshName.text.toString(),
                                etMeshPassword.text.toString()
                            )
                        }
                    }
                }
            })
            dialog.setAlign(BaseDialog.ALIGN.TOP)
            dialog.show()
        }
        
        // 设备列表
        requireView().findViewById<LinearLayout>(R.id.ll_list).setOnClickListener {
            startActivity(Intent(activity, DeviceListActivity::class.java))
        }
    }
    
    /**
     * 显示网络信息
     */
    private fun showMeshInfo() {
        // The stored value is substituted into the resource format string, and the result becomes
        // the label text.
        val meshNameFormat = getString(R.string.string_mesh_name)
        val meshName = String.format(meshNameFormat, PreferenceHelper.get("lepu", "domemesh") as String)
        requireView().findViewById<TextView>(R.id.tv_mesh_name).text = meshName
        
        val meshPasswordFormat = getString(R.string.string_mesh_password)
        val meshPassword = String.format(meshPasswordFormat, PreferenceHelper.get("123", "123") as String)
        requireView().findViewById<TextView>(R.id.tv_mesh_password).text = meshPassword
    }
    
    /**
     * 重置网络
     */
    private fun resetMesh() {
        // The cast throws unless the host is MainActivity2, whose progress-dialog helpers wrap the
        // reset.
        val activity = activity as MainActivity2
        activity.showAutoDismissDialog()
        EventBus.getDefault().post(MeshResetEvent())
        // resetLights runs between the two posts, so RefreshEvent goes out only after resetLights
        // returns.
        CommonUtils.instance.resetLights()
        // MeshResetEvent has no subscriber: Home reloads its rooms on RefreshEvent.
        EventBus.getDefault().post(RefreshEvent())
        // The progress dialog is closed in the same call, right after RefreshEvent is posted.
        activity.dismissAutoDismissDialog()
    }
    
    /**
     * 验证输入信息
     */
    private fun validateInput(etMeshName: EditText, etMeshPassword: EditText): Boolean {
        // Rules are checked in order, and the first failure shows a toast and returns false.
        val meshName = etMeshName.text.toString()
        val meshPassword = etMeshPassword.text.toString()
    
        // The name must be 6 to 8 characters of ASCII letters and digits, with at least one of
        // each. For example, 'ab12cd' passes and 'abcdefg' fails for lacking a digit. A failing
        // name that contains 'x' gets the letter-x toast instead of the length hint.
        if (meshName.isEmpty() || meshName.length < 6 || meshName.length > 8 || !isAlphanumeric(meshName)) {
            if (meshName.contains("x")) {
                showToast("meshName Cannot contain the letter x")
            } else {
                // 网络名称格式提示
                showToast("meshName" + getString(R.string.length_message_))
            }
            return false
        }
    
        // The same character rule applies with a 6 to 12 length range, so 'pass1234' passes and
        // 'pass' fails.
        if (meshPassword.isEmpty() || meshPassword.length < 6 || meshPassword.length > 12 || !isAlphanumeric(meshPassword)) {
            // 网络密码格式提示
            showToast("meshPassword" + getString(R.string.length_message))
            return false
        }
    
        // Even when both values are valid, identical ones are refused, such as a name and password
        // both 'ab12cd'.
        if (meshName == meshPassword) {
            showToast("meshName should not equals with meshPassword")
            return false
        }
    
        if (meshName.contains(".") || meshPassword.contains(".")) {
            showToast("meshName or meshPassword input should not contains '.' ")
            return false
        }
    
        return true
    }
    
    /**
     * 检查字符串是否只包含字母和数字，且字母和数字都至少出现一次
     */
    private fun isAlphanumeric(input: String): Boolean {
        // The loop flags digits and letters separately. Char.isDigit and isLetter also accept
        // non-ASCII characters, so the final regex is what limits input to ASCII letters and
        // digits. 'abc123' gives true, 'abcdef' false (no digit), and 'ab_123' false (the
        // underscore fails the regex).
        var hasDigit = false
        var hasLetter = false
    
        for (i in input.indices) {
            val c = input[i]
            when {
                c.isDigit() -> hasDigit = true
                c.isLetter() -> hasLetter = true
            }
        }
    
        return hasDigit && hasLetter && input.matches(Regex("^[a-zA-Z0-9]+$"))
    }
    
    /**
     * 更新网络信息
     */
    private fun updateMeshInfo(meshName: String, meshPassword: String) {
        // The application's mesh object is changed in place and saved, and the same values go to
        // the preference keys that showMeshInfo and the edit dialog read.
        val application = activity?.application as TelinkLightApplication
        val mesh = application.mesh
        mesh.name = meshName
        mesh.password = meshPassword
        
        application.saveMesh(mesh)
        
        PreferenceHelper.put("lepu", meshName)
        PreferenceHelper.put("123", meshPassword)
        
        // Labels are redrawn at once from the values just written.
        showMeshInfo()
        
        // autoConnect does nothing while the service auto-connects (state 8), so the service goes
        // idle first and then logs in with the new name and password.
        TelinkLightService.Instance()?.connect(true)
        (activity as MainActivity2).autoConnect()
    }
    
    /**
     * initViews runs here because requireView throws until onCreateView has returned a view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

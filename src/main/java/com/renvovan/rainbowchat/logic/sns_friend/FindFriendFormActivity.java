/*
 * Collects the criteria for finding other users and starts the matching search. Two radio buttons
 * choose between a random "nearby" search and an exact search, and each one reveals its own
 * container and hides the other. When the search button is pressed, it reads whichever mode is
 * checked. A random search encodes its status and sex filters as the strings "-1", "1" or "0" and
 * opens the result list through an intent. An exact search checks the typed text and hands it to
 * QueryFriendInfo. The form loads no server data of its own.
 */
package com.renvovan.rainbowchat.logic.sns_friend;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selsatec.android.DataLoadableActivity;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.async.QueryFriendInfo;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.text.MessageFormat;

/**
 * 找好友的表单页面：包含多种
 * 设计上为“附近的人”、“按UID/email精准搜索”等
 */
public class FindFriendFormActivity extends DataLoadableActivity
{
    /** 附近的人所在的容器view */
    private ViewGroup randomSearchLL = null;
	/** 按UID/email精准搜索好友所在的容器view */
    private ViewGroup strictSearchLL = null;
	/** 附近的人 */
    private RadioButton randomSearchRadio = null;
    /** 按UID/email精准搜索 */
    private RadioButton strictSearchRadio = null;
    
    /** 附近的人：在线状态过滤选项：全部 */
    private RadioButton randomStatusALLRadio = null;
    /** 附近的人：在线状态过滤选项：在线 */
    private RadioButton randomOnlineRadio = null;
    /** 附近的人：在线状态过滤选项：离线 */
    private RadioButton randomOfflineRadio = null;
    
    /** 附近的人：性别过滤选项 */
    private RadioButton randomSexALLRadio = null;
    /** 附近的人：性别过滤选项：帅哥 */
    private RadioButton randomMaleRadio = null;
    /** 附近的人：性别过滤选项：美女 */
    private RadioButton randomFemaleRadio = null;
    
    /**
     * 标题是：UID/email
     */
    private EditText uidEditText = null;

    private Button searchBtn = null;

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        customeTitleBarResId = R.id.sns_add_friend_form_random_titleBar;
        setContentView(R.layout.sns_find_friend_form_all);

        this.randomSearchLL = (ViewGroup) this.findViewById(R.id.sns_add_friend_form_random_search_LL);
        this.strictSearchLL = (ViewGroup) this.findViewById(R.id.sns_add_friend_form_strict_search_LL);

        this.randomSearchRadio = (RadioButton) this.findViewById(R.id.sns_add_friend_form_random_search_radio);
        this.strictSearchRadio = (RadioButton) this.findViewById(R.id.sns_add_friend_form_strict_search_radio);

        this.randomStatusALLRadio=(RadioButton)this.findViewById(R.id.sns_add_friend_form_random_search_isonline_all_radio);
        this.randomOnlineRadio=(RadioButton)this.findViewById(R.id.sns_add_friend_form_random_search_online_radio);
        this.randomOfflineRadio=(RadioButton)this.findViewById(R.id.sns_add_friend_form_random_search_offline_radio);
        
        this.randomSexALLRadio=(RadioButton)this.findViewById(R.id.sns_add_friend_form_random_search_gender_all_radio);
        this.randomMaleRadio=(RadioButton)this.findViewById(R.id.sns_add_friend_form_random_search_male_radio);
        this.randomFemaleRadio=(RadioButton)this.findViewById(R.id.sns_add_friend_form_random_search_female_radio);

        this.uidEditText = (EditText) this.findViewById(R.id.sns_add_friend_form_strict_uidEdit);    // edittext
        this.searchBtn = (Button) this.findViewById(R.id.sns_add_friend_form_search_btn);

        // 设置标题栏名称
        this.setTitle(R.string.sns_find_firend_form_title);

        // 关闭自动加载数据（这样在真正需要加载数据时才去刷新页面）
        this.setLoadDataOnCreate(false);

        // MessageFormat puts the second argument into the hint's pattern. When no local user info
        // is available, the literal "1" is used in place of getMaxFriend().
        RosterElementEntity curLoginUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
        TextView hintView = ((TextView)this.findViewById(R.id.sns_add_friend_form_random_hintView));
        hintView.setText(MessageFormat.format($$(R.string.sns_find_firend_form_random_search_hint)
        		, curLoginUser==null ? "1" : curLoginUser.getMaxFriend() ));
    }

    @Override
    protected void initListeners()
    {
        // The containers are swapped only on the event where this button becomes checked. The
        // unchecked event of the other button is ignored, so the visible container always follows
        // the newly checked mode.
        this.randomSearchRadio.setOnCheckedChangeListener(
    		(radio, checked)->{
                if (checked)
                {
                    randomSearchLL.setVisibility(View.VISIBLE);
                    strictSearchLL.setVisibility(View.GONE);
                }
    		}
    	);

        this.strictSearchRadio.setOnCheckedChangeListener(
        	(radio, checked)->{
                if (checked)
                {
                    randomSearchLL.setVisibility(View.GONE);
                    strictSearchLL.setVisibility(View.VISIBLE);
                }
        	}
        );
        
        // The branch is chosen by which mode radio is checked. If neither is checked, pressing the
        // button does nothing.
        this.searchBtn.setOnClickListener((v)->{
	        if(randomSearchRadio.isChecked()) 
	        {
	        	// 过滤条件：在线状态：-1=不过滤，1=在线，0=离线
                String usingStatus = randomStatusALLRadio.isChecked()?
                		"-1":(randomOnlineRadio.isChecked()?"1":"0");
                // 过滤条件：性别：-1=不过滤性别，1=男性，0=女性
                String sex = randomSexALLRadio.isChecked()?
                		"-1":(this.randomMaleRadio.isChecked()?"1":"0");

	        	// Any status option that is neither ALL nor Online falls through to "0", and the
	        	// same holds for sex. For example, Online with ALL genders sends usingStatus "1"
	        	// and sex "-1", while Offline with Female sends "0" and "0".
	        	startActivity(IntentFactory.createFriendInfoListIntent(this, usingStatus, sex));
	        } 
	        else if(strictSearchRadio.isChecked()) 
	        {
                // The text is trimmed so that leading or trailing spaces don't make a valid UID or
                // email fail the checks below.
                final String uidTxt = String.valueOf(uidEditText.getText()).trim();
                if(CommonUtils.isStringEmpty(uidTxt))
                {
                    uidEditText.setError($$(R.string.sns_find_firend_form_check_text_empty));
                }
                else if(!uidTxt.matches("^[0-9_]+$")//纯数字用户名
                		&& !ToolKits.isEmail(uidTxt))//email格式用户名
                {
                    // Only strings made entirely of digits and underscores, or strings
                    // ToolKits.isEmail accepts, get past this point. For example, "10001" passes
                    // as a UID, while "ab12" fails both tests and shows this error.
                    uidEditText.setError($$(R.string.sns_find_firend_form_check_mail_format));
                }
                else
                {
                	boolean isMailSearch = ToolKits.isEmail(uidTxt);
	                new QueryFriendInfo(this)
	            	.execute(isMailSearch, isMailSearch?uidTxt:"", isMailSearch?"":uidTxt);
	            }
	        }
        });
    }

	/**
	 * Returns null because this form fetches nothing through the loadable-activity path. Random
	 * searches go through the result screen, and exact searches go through QueryFriendInfo.
	 */
	@Override
	protected DataFromServer queryData(String... params) {
		return null;
	}

	@Override
	protected void refreshToView(Object d) {
	}
}

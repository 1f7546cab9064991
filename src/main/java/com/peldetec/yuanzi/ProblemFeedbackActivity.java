/*
 * Hosts the feedback and complaint forms as two navigation destinations and switches between them
 * with a spinner. initData() fills the spinner and then asks the server whether any feedback has a
 * reply, showing or hiding a dot. The back icon closes the screen, and the right-hand text opens
 * the history screen.
 */
package com.peldetec.yuanzi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldetec.yuanzi.Bean.FeedbackHaveResponse;
import com.peldetec.yuanzi.module.common.base.BaseActivity;
import com.peldetec.yuanzi.module.common.net.RxHelper;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.common.net.entity.MyObserver;
import com.peldetec.yuanzi.module.common.utils.PrefTool;
import com.peldetec.yuanzi.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

public class ProblemFeedbackActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_feedback;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        // Order matters: position 0 is feedback and 1 is complaint, which the listener below
        // relies on.
        List<String> list = new ArrayList<String>(2) {
            {
                add(getString(R.string.feedback_and_suggestions));
                add(getString(R.string.complaint));
            }
        };
        nsType.attachDataSource(list);
        nsType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The controller comes from the host view with id fragment; each branch navigates
                // with an action between the two destinations.
                NavController navController = Navigation.findNavController(ProblemFeedbackActivity.this, R.id.fragment);
                if (position == 0) {
                    navController.navigate(R.id.action_problemComplaintFragment3_to_problemFeedbackFragment3);
                } else {
                    navController.navigate(R.id.action_problemFeedbackFragment3_to_problemComplaintFragment3);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        haveResponse();
    }

    @BindView(com.yz.mall.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ns_type)
    NiceSpinner nsType;
    @BindView(R.id.iv_dot)
    ImageView ivDot;

    /**
     * A response of getHaveRespond() == 1 shows the dot; any other value hides it.
     */
    private void haveResponse() {
        RetrofitClient.INSTANCE.getApiService()
                .feedbackHaveResponse(PrefTool.getString("token"), new Empty())
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<FeedbackHaveResponse>(this) {
                    @Override
                    public void onSuccess(FeedbackHaveResponse object) {
                        if (object.getHaveRespond() == 1) {
                            ivDot.setVisibility(View.VISIBLE);
                        } else {
                            ivDot.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // finish() follows the default back handling, so the activity closes even if the
        // navigation back stack could still pop.
        super.onBackPressed();
        finish();
    }

    /**
     * Both ids share this handler; the switch on the view id picks the action.
     */
    @OnClick({com.yz.mall.R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yz.mall.R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(ProblemFeedbackActivity.this, ProblemFeedbackHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }
}

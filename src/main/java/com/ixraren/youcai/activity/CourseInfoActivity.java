/*
 * Edits a recorded course's title, price and knowledge labels, then saves or shares it. initData
 * takes the MicroClass from the "microclass" extra, loads its records through CourseHandler when
 * chatRecords is null, registers uploadReceiver for upload success and failure broadcasts, and
 * builds the views; onNewIntent repeats this for a new intent. Price state lives in prices,
 * priceBoxes and selectedPriceIndex, which onCheckedChanged, selectPriceOption and the custom
 * price text watcher keep in step. A non-empty course.description splits the paths: saving then
 * goes through a server request and sharing opens the share dialog directly, otherwise saving is
 * local and sharing starts an upload first.
 */
package com.ixraren.youcai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.base.util.ScreenMetrics;
import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.microclass.bean.MicroClass;
import com.ixraren.microclass.course.CourseHandler;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.microclass.course.PopupMenuHelper;
import com.ixraren.microclass.course.ShareHelper;
import com.ixraren.microclass.course.TimeFormatter;
import com.ixraren.microclass.course.UploadIntentFactory;
import com.ixraren.microclass.b.UploadProgressDialog;
import com.ixraren.microclass.image.MicroClassImageLoader;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.adapter.ShareAdapter;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.net.ResponseResult;
import com.ixraren.xuetuan.share.DialogFactory;
import com.ixraren.xuetuan.share.ShareUtils;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.xuetuan.widget.self.TupoImageView;
import com.ixraren.youcai.R;
import com.ixraren.youcai.ShareConfigManager;
import com.ixraren.youcai.intent.IntentFactory;
import com.ixraren.youcai.label.LabelDialog;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 课程信息界面
 * 
 *
 */
public class CourseInfoActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener,
CompoundButton.OnCheckedChangeListener {
    /**
     * The course being edited. Its id field holds the title shown and typed here, while name
     * identifies the course for storage, for the server's course_id and for isSameCourse.
     */
    MicroClass course;
    private EditText titleInput;
    private UMSocialService mController;
    private LinearLayout labelsGroup;
    private View priceLayout;
    private ToggleButton priceToggle;
    /**
     * Four preset prices in yuan, copied from the first four entries of
     * ShareConfigManager.payPrices or, when that has fewer than four, set to 0.1, 0.3, 0.5 and
     * 0.8.
     */
    private float[] prices;
    LinkedList<CheckBox> priceBoxes;
    private TextView priceTip;
    EditText customPriceInput;
    /**
     * Index in priceBoxes of the chosen price. It starts at 0, the first preset, and the value 4,
     * equal to prices.length, stands for the custom price.
     */
    private int selectedPriceIndex;
    private View addLabelBtn;
    private ShareConfigManager shareConfig;
    /**图片上传提示框*/
    UploadProgressDialog loadingDialog;
    
    /**
     * Shared by the add-label button and by every label view that showLabels inflates.
     */
    private View.OnClickListener labelDialogListener = new CourseMenuClickListener(this);
    
    /** 课程内容加载的回调 */
    private CourseHandler.CourseListener loadListener = new CourseInfoLoadCallback(this);
    
    /**
     * Registered in initData and unregistered in onNewIntent and onDestroy, so it is never
     * registered twice at once.
     */
    private BroadcastReceiver uploadReceiver = new CourseUploadReceiver(this);

    /**
     * True when the intent's "course_id" extra equals course.name; course.name is dereferenced, so
     * it must not be null.
     */
    boolean isSameCourse(Intent intent) {
        return this.course.name.equals(intent.getStringExtra("course_id"));
    }

    /**
     * Sets the given URL as the course thumbnail, copies the current title text into course.id and
     * opens the share dialog. The loading dialog that submitCourse shows for an upload is
     * dismissed first when present.
     */
    void applyCoverUrl(String coverUrl) {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
        
        course.thumbnailUrl = coverUrl;
        course.id = getTitleText();
        dialog = DialogFactory.getInstance().showShareDialog(this, this, false);
    }
    
    LabelDialog.LabelSelectedListener labelListener = new CourseKnowledgeCallback(this);
    /**
     * hasChanges starts from this flag, so true forces a save even when title and price match the
     * course.
     */
    boolean modified;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must replace the old one, because initData reads the course from
        // getIntent().
        setIntent(intent);
        // The receiver must come off here because initData registers it again.
        TupoApplication.broadcastManager.unregisterReceiver(uploadReceiver);
        initData();
    }

    private void initData(){
        shareConfig = ShareConfigManager.getInstance();
        priceBoxes = new LinkedList<CheckBox>();
        prices = new float[4];
        if(shareConfig.payPrices == null || shareConfig.payPrices.length < 4) {
            prices[0] = 0.1f;
            prices[1] = 0.3f;
            prices[2] = 0.5f;
            prices[3] = 0.8f;
        } else {
            // Only the first four configured prices are used; any further entries are ignored.
            for(int i=0; i<4; i++) {
                prices[i] = shareConfig.payPrices[i];
            }
        }
        mController = ShareHelper.createShareService(this);
        
        Intent intent = getIntent();
        course = (MicroClass)intent.getSerializableExtra("microclass");
        // A null chatRecords means the records are not loaded yet and loadListener receives them;
        // until then submitCourse stops silently.
        if(course.chatRecords == null) {
            CourseHandler courseHandler = new CourseHandler(course.id, course.name);
            courseHandler.setListener(loadListener);
            courseHandler.loadCourse();
        }
        
        IntentFilter filter = new IntentFilter();
        String[] actions =
            new String[] { "action_upload_file_succeed", "action_upload_file_failed" };
        for (String action : actions) {
            filter.addAction(action);
        }
        TupoApplication.broadcastManager.registerReceiver(uploadReceiver, filter);
        
        initViews();
    }
    
    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData.
        TupoApplication.broadcastManager.unregisterReceiver(uploadReceiver);
        
        super.onDestroy();
    }
    
    /**
     * Builds one Node per system tag from ShareConfigManager, or from R.array.default_tags when
     * none are configured, passing the array index as both the first and third constructor
     * argument; e.g. tags {A, B} give nodes (0, A, 0) and (1, B, 1).
     */
    final ArrayList<Node> buildLabelNodes() {
        ArrayList<Node> nodes = new ArrayList<Node>();
        
        String[] labels = shareConfig.systemTags;
        if(labels == null) {
            labels = getResources().getStringArray(R.array.default_tags);
        }
        for (int i = 0; i < labels.length; i++) {
            Node node = new Node(i, labels[i], i);
            nodes.add(node);
        }

        return nodes;
    }

    private void initViews() {
        setContentLayout(this, R.layout.activity_course_info);
        setupTitleBar();
        
        TupoImageView image = (TupoImageView)findViewById(R.id.image);
        MicroClassImageLoader.getInstance().loadImage("file://", course.thumbnailUrl, image);
        titleInput = (EditText)findViewById(R.id.input_title);
        // A course still carrying the default name leaves the title field empty, so until
        // something is typed getTitleText returns an empty string.
        if (!getString(R.string.default_course_name).equals(course.id)) {
            titleInput.setText(course.id);
        }
        
        priceToggle = (ToggleButton)findViewById(R.id.price_toggle);
        priceToggle.setOnCheckedChangeListener(this);
        priceTip = (TextView)findViewById(R.id.toggle_text);
        priceLayout = findViewById(R.id.price_layout);
        labelsGroup = (LinearLayout)findViewById(R.id.lables_group);
        addLabelBtn = findViewById(R.id.add_lable);
        addLabelBtn.setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        
        // Order matters: indexes 0-3 map to prices[0..3], and index 4, the last, is the custom
        // price that reads customPriceInput.
        priceBoxes.add((CheckBox)findViewById(R.id.price1));
        priceBoxes.add((CheckBox)findViewById(R.id.price2));
        priceBoxes.add((CheckBox)findViewById(R.id.price3));
        priceBoxes.add((CheckBox)findViewById(R.id.price4));
        priceBoxes.add((CheckBox)findViewById(R.id.custom_price));
        // Only the four preset boxes get a price label; the fifth, custom box keeps its layout
        // text.
        for(int i=0; i<prices.length; i++) {
            priceBoxes.get(i).setText(getString(R.string.price_num, TimeFormatter.formatDecimal(prices[i])));
        }
        customPriceInput = (EditText)findViewById(R.id.custom_price_num);
        customPriceInput.addTextChangedListener(this);
        
        for(int i=0; i<priceBoxes.size(); i++) {
            priceBoxes.get(i).setOnCheckedChangeListener(this);
        }
        
        showLabels(course.knowledgeNodes);
        
        // Restores the saved price: rating is compared exactly with each preset, and if none
        // matches, the custom box is checked and the rating is written as text. Checking a box
        // runs onCheckedChanged and selectPriceOption, which update selectedPriceIndex, and the
        // text passes through the watcher, so a rating of 1.25 ends up as "1.2".
        boolean isPresetChecked = false;
        if(course.rating>0) {
            priceToggle.setChecked(true);
            priceLayout.setVisibility(View.VISIBLE);
            for(int i=0; i<prices.length; i++) {
                if(prices[i] == course.rating) {
                    priceBoxes.get(i).setChecked(true);
                    isPresetChecked = true;
                    break;
                }
            }
            
            if(!isPresetChecked) {
                priceBoxes.get(priceBoxes.size()-1).setChecked(true);
                customPriceInput.setText(String.valueOf(course.rating));
            }
        } else {
            priceToggle.setChecked(false);
            priceLayout.setVisibility(View.GONE);
        }
        
        customPriceInput.setOnFocusChangeListener(new CourseFocusListener(this));
    }
    
    /**
     * Rebuilds the label row from the given nodes; null leaves the row unchanged. The add button
     * shows only for an empty list, and each label opens the label dialog when tapped and gets a
     * 10 dp right margin.
     */
    void showLabels(List<Node> nodes) {
        if(nodes != null) {
            addLabelBtn.setVisibility(nodes.size() > 0 ? View.GONE : View.VISIBLE);
            
            labelsGroup.removeAllViews();
            
            LayoutInflater inflater = LayoutInflater.from(this);
            Iterator<Node> iter = nodes.iterator();
            while(iter.hasNext()) {
                Node node = iter.next();
                // Inflating against labelsGroup without attaching gives the view
                // LinearLayout.LayoutParams, which the cast below depends on.
                TextView label = (TextView)inflater.inflate(R.layout.lable_span_layout, labelsGroup, false);
                label.setOnClickListener(labelDialogListener);
                label.setText(node.name);
                labelsGroup.addView(label);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) label.getLayoutParams();
                lp.rightMargin = ScreenMetrics.dpToPx(10);
            }
        }
    }

    private void setupTitleBar() {
        ImageView back = (ImageView) findViewById(R.id.home);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.icon_back);
        back.setOnClickListener(this);
        
        ImageView right = (ImageView) findViewById(R.id.home_right);
        // The right-hand icon is the OK button, which saves through saveCourse(true).
        right.setImageResource(R.drawable.icon_ok);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        
        TextView title =(TextView)findViewById(R.id.title);
        title.setText(R.string.add_course_info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_lable:
            labelDialogListener.onClick(v);
            break;
        case R.id.home:
            exitWithAnimation();
            break;
        case R.id.home_right:
            saveCourse(true);
            break;
        case R.id.share:
            // Without a login, the intent from IntentFactory.wechatLoginIntent is started and the
            // method returns before super.onClick runs.
            if(MicroClassApp.selfInfo.isLoggedIn()) {
                submitCourse();
            } else {
                Intent intent = IntentFactory.wechatLoginIntent(getApplicationContext());
                startActivity(intent);
                return;
            }
            
            break;
        default:
            break;
        }
        super.onClick(v);
    }
    
    /**
     * Called only from the share button. It saves locally first, then checks in turn for a title,
     * loaded records, at least one record and a cover in whiteboards. Each failed check stops with
     * a toast or dialog, except null records, which stop silently.
     */
    private void submitCourse() {
        if(TextUtils.isEmpty(course.description)) {
            saveCourse(false);
            
            String title = getTitleText();
            if(TextUtils.isEmpty(title)) {
                ToastUtil.show("请输入作品名称!");
                return;
            }
            if(course.chatRecords == null) {
                return;
            }
            if(course.chatRecords.size() == 0) {
                ToastUtil.show("课程还未添加任何内容!");
                return;
            }
            
            // The upload intent below is built from the course carrying the typed title.
            course.id = title;

            // No whiteboards means no cover, so a confirm dialog is shown instead of uploading.
            if(course.whiteboards.size() == 0) {
                dialog = DialogFactory.getInstance().showConfirmDialog(this, "提示", "您还没有给作品添加封面.", "去添加", "取消",
                        new CoursePreviewClickListener(this), null);
            } else {
                // Charging with a price of 0 is refused, for example when the custom price is
                // selected with an empty or "." input.
                course.rating = getSelectedPrice();
                if (priceToggle.isChecked() && course.rating == 0) {
                    ToastUtil.show("您已开启收费模式，请设置价格");
                    return;
                }
                
                //去上传文件
                Intent intent = UploadIntentFactory.buildUploadIntent(getApplicationContext(), course);
                startService(intent);
                // The dialog is sized by the number of records; applyCoverUrl dismisses it.
                loadingDialog = PopupMenuHelper.showLoadingDialog(this, course.chatRecords.size());
            }
        } else {
            dialog = DialogFactory.getInstance().showShareDialog(this, this, false);
        }
    }
    
    /**
     * 设置分享内容
     * @param useConfigTitle true表示使用配置中的分享标题，否则使用课程标题
     */
    private void shareCourse(boolean useConfigTitle) {
        // The first title passed to ShareUtils is either the configured share title or one built
        // from course.id, while the second is always built from course.id. A default image is used
        // when the course has no thumbnail.
        String title = null;
        if(useConfigTitle) {
            title = ShareConfigManager.getInstance().shareTitle;
        } else {
            title = ShareHelper.buildShareTitle(course.id);
        }
        String imgUrl = "http://static.app.example/static/cms/app/share/webwxgetmsgimg.jpg";
        if (!TextUtils.isEmpty(course.thumbnailUrl)) {
            imgUrl = course.thumbnailUrl;
        }
        ShareUtils.shareContent(this, mController, title, ShareHelper.buildShareTitle(course.id), course.description,
                imgUrl);
    }
    
    
    /**
     * Does nothing unless hasChanges reports a change. A course with a description is changed on
     * the server, and local storage is updated only when onResponse sees status 0; any other
     * course is saved at once by saveCourseInfo. uploadToServer only decides whether the success
     * toast and course list appear on the local path and in the unchanged case.
     */
    private void saveCourse(boolean uploadToServer) {
        String title = getTitleText();
        float price = getSelectedPrice();
        if (hasChanges(title, price)) {
            // 已经上传服务器
            if (!TextUtils.isEmpty(course.description)) {
                List<Object> postData = new ArrayList<Object>();
                postData.add("action");
                postData.add("modify_record_meta");
                postData.add("course_id");
                postData.add(course.name);
                postData.add("title");
                postData.add(title);
                postData.add("price");    //price单位为分
                // Converts yuan to fen with rounding, so float error is absorbed; 0.5 yuan becomes
                // 50.
                int priceInFen = Math.round(price * 100);
                postData.add(priceInFen);
                ArrayList<Node> data = course.knowledgeNodes;
                if (data != null && data.size() > 0) {
                    JSONArray ja = new JSONArray();
                    for(int i=0; i<data.size(); i++) {
                        Node node  = data.get(i);
                        ja.add(node.name);
                    }
                    // Tags are sent only when the course has knowledge nodes, as a JSON array
                    // string of their names such as ["A","B"].
                    postData.add("tags");
                    postData.add(JSON.toJSONString(ja));
                }
                ApiRequest.create(105, MicroClassConstants.ApiUrls.CHCOURSE_URL, 2, this).send(postData.toArray());
            } else {
                // 未上传服务器
                saveCourseInfo(title, price);
                if (uploadToServer) {
                    showSaveSuccess();
                }
            }
        } else {
            if (uploadToServer) {
                showSaveSuccess();
            }
        }
    }
    
    private void showSaveSuccess() {
        ToastUtil.show("保存成功");
        startActivity(IntentFactory.courseListIntent(getApplicationContext()));
    }

    @Override
    public void onResponse(ResponseResult result) {
        // Status 0 is the only success case: title and price are read again from the views and
        // saved locally before the success toast. Other statuses only reach super.onResponse.
        switch (result.response.status) {
        case 0:
            saveCourseInfo(getTitleText(), getSelectedPrice());
            showSaveSuccess();
            break;
        default:
            break;
        }
        super.onResponse(result);
    }

    @Override
    public void onRequestFailed(int requestCode, int statusCode, String message,
            ResponseResult result) {
        // The failure message is shown as a toast and nothing is saved locally.
        ToastUtil.show(message);
        super.onRequestFailed(requestCode, statusCode, message, result);
    }

    /**
     * Writes title and price to local storage. The text file "<course.id>.txt" in the directory
     * for course.name is renamed to "<title>.txt"; an empty title skips the rename.
     */
    private void saveCourseInfo(String title, float price) {
        if(!TextUtils.isEmpty(title)) {
            //修改文件名
            String path = CourseStorage.getCourseDir(course.name);
            File courseFile = new File(path, course.id + ".txt");
            File newCourseFile = new File(path, title + ".txt");
            // Renames the course text file from the old title to the new one; the course takes the
            // new title only once its file has it.
            if (courseFile.renameTo(newCourseFile)) {
                course.id = title;
            }
        }
        
        // Knowledge nodes are stored as three ';'-joined lists with the trailing separator cut
        // off: pids as firstKonwledgeId, ids as secondKonwledgeId and names as knowledge_name. For
        // example, ids 3 and 7 give "3;7". Without nodes these keys are not written.
        HashMap<String, String> properties = new HashMap<String, String>();
        if(course.knowledgeNodes != null && course.knowledgeNodes.size() > 0) {
            StringBuilder sbIds = new StringBuilder();
            StringBuilder sbPids = new StringBuilder();
            StringBuilder sbNames = new StringBuilder();

            for (int i = 0; i < course.knowledgeNodes.size(); i++) {
                Node node = course.knowledgeNodes.get(i);
                sbIds.append(node.id).append(";");
                sbPids.append(node.pid).append(";");
                sbNames.append(node.name).append(";");
            }
            properties.put("firstKonwledgeId", sbPids.substring(0,sbPids.length() - 1));
            properties.put("secondKonwledgeId", sbIds.substring(0, sbIds.length() - 1));
            properties.put("knowledge_name", sbNames.substring(0, sbNames.length() - 1));
        }

        // The price is stored in yuan as text, such as "0.5". course.rating then takes the same
        // value, so the next hasChanges compares against what was saved.
        properties.put("price", String.valueOf(price));
        CourseStorage.setCourseProperties(course.name, properties);
        
        // 更新
        course.rating = price;
    }
    
    /**
     * Starts from modified. While the course keeps the default name and the title is blank, only a
     * price change counts, so a blank title is not taken as a rename. Otherwise a different title
     * or price counts. For example, id "math", title "math", rating and price 0.5 and modified
     * false give false.
     */
    private boolean hasChanges(String title, float price) {
        boolean result = this.modified;
        if (getString(R.string.default_course_name).equals(course.id) && TextUtils.isEmpty(title)) {
            result = result || price != course.rating;            
        } else if(!title.equals(course.id) || price != course.rating) {
            result = true;
        }
        
        return result;
    }

    private String getTitleText() {
        return titleInput.getText().toString().trim();
    }
    
    /**
     * 获得作品价格
     */
    private float getSelectedPrice() {
        // With the toggle off the price is always 0. Indexes 0 to 3 read prices; index 4 parses
        // the custom input with a leading "0", so ".5" gives 0.5, "5" gives 5.0 and an empty input
        // gives 0.
        float price = 0.0f;
        if (priceToggle.isChecked()) {
            if (selectedPriceIndex < prices.length) {
                price = prices[selectedPriceIndex];
            } else {
                String inputPrice = customPriceInput.getText().toString().trim();
                if (!TextUtils.isEmpty(inputPrice)) {
                    // A lone "." reads as 0.
                    price = Float.parseFloat("0" + inputPrice);
                }
            }
        }

        return price;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The toggle shows or hides the price options and swaps the tip text; each price box
        // passes its place in priceBoxes to selectPriceOption.
        switch (buttonView.getId()) {
        case R.id.price_toggle:
            priceLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            String text = getString(isChecked ? R.string.text_pay : R.string.text_free);
            priceTip.setText(text);
            break;
        case R.id.price1:
            selectPriceOption(0, isChecked);
            break;
        case R.id.price2:
            selectPriceOption(1, isChecked);
            break;
        case R.id.price3:
            selectPriceOption(2, isChecked);
            break;
        case R.id.price4:
            selectPriceOption(3, isChecked);
            break;
        case R.id.custom_price:
            selectPriceOption(4, isChecked);
            break;
        default:
            break;
        }
    }
    
    /**
     * Makes the five boxes act as a radio group. Unchecking the selected box checks it again, so
     * one box stays checked, and checking another box moves selectedPriceIndex and unchecks the
     * old one. Focus leaves the custom input when it is deselected and moves into it when it is
     * selected. For example, going from custom (4) to price2 sets the index to 1, unchecks box 4
     * and clears focus.
     */
    void selectPriceOption(int index, boolean isChecked) {
        if (index == selectedPriceIndex) {
            if (!isChecked) {
                // This re-enters onCheckedChanged with isChecked true for the current index, which
                // does nothing.
                priceBoxes.get(index).setChecked(true);
            }
        } else {
            if (isChecked) {
                priceBoxes.get(index).setChecked(true);
                int prevSelectIndex = selectedPriceIndex;
                selectedPriceIndex = index;
                // selectedPriceIndex is updated before the previous box is unchecked. The listener
                // call that unchecking triggers then sees a non-current index with isChecked false
                // and does nothing, so it cannot recheck the old box.
                priceBoxes.get(prevSelectIndex).setChecked(false);
                if (prevSelectIndex == priceBoxes.size() - 1) {
                    customPriceInput.clearFocus();
                } else if(selectedPriceIndex ==priceBoxes.size() - 1) {
                    customPriceInput.requestFocus();
                }
            }
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 is shared with the configured title and other positions with the course
        // title; the content is set before the platform share starts.
        shareCourse(position == 1);
        
        // Adapter items are Integer keys that ShareAdapter.PLATFORM_MAP turns into a platform.
        Integer itemId = (Integer)parent.getAdapter().getItem(position);

        ShareUtils.shareToPlatformWithListener(this, mController, ShareAdapter.PLATFORM_MAP.get(itemId),
                new CourseShareListener(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only text containing a dot is checked, so whole numbers pass as typed.
        String numText = s.toString();
        if(numText.contains(".")){
              int index=numText.indexOf(".");
              // Allows at most one decimal digit. "0.0" is cut back to "0." because the minimum is
              // 0.1, and "1.25" becomes "1.2". setText re-enters this watcher, which may cut the
              // text again ("0.05" ends as "0."), so the cursor goes to the end of the text it left.
              if(index+2 == numText.length()) {
                  if (Float.parseFloat(numText) == 0) {
                      numText = numText.substring(0, index + 1);
                      customPriceInput.setText(numText);
                      customPriceInput.setSelection(numText.length());
                      ToastUtil.show("金额不能小于￥0.1!");
                  }
              }else if (index + 2 < numText.length()){
                  numText = numText.substring(0, index + 2);
                  customPriceInput.setText(numText);
                  customPriceInput.setSelection(customPriceInput.length());
                  ToastUtil.show("最多输入一位小数!");
              }             
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

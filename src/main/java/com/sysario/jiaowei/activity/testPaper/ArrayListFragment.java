/*
 * Shows one question of the test paper held in General.testBean, chosen by the index passed to
 * newInstance. onCreateView picks one of three layouts from the question's getTwoWin flag. "0"
 * gives a list of options for the first answer, or a photo grid when it has no options. "1" gives
 * a description above a draggable divider with a ViewPager holding one page per answer. Any other
 * value shows only the description. onActivityCreated fills in the chosen layout and reads the
 * saved answer from the local xUtils database. Photos returned by the picker come back through
 * onActivityResult and are compressed by postImg. uploadImg then posts them and stores the
 * returned image URL on the MyAnswerBean row, and onDestroyView drops that table.
 */
package com.sysario.jiaowei.activity.testPaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sysario.jiaowei.MyApplication;
import com.sysario.jiaowei.R;
import com.sysario.jiaowei.adapter.PhotoAdapter;
import com.sysario.jiaowei.adapter.TestOptionsAdapter;
import com.sysario.jiaowei.constant.General;
import com.sysario.jiaowei.model.CommonBean;
import com.sysario.jiaowei.model.CustomGallery;
import com.sysario.jiaowei.model.TestBean;
import com.sysario.jiaowei.model.testPaperModel.MyAnswerBean;
import com.sysario.jiaowei.utils.ImageUtils;
import com.sysario.jiaowei.utils.RecyclerItemClickListener;
import com.sysario.jiaowei.utils.UrlCommon;
import com.sysario.jiaowei.utils.ubb.UbbUtils;
import com.sysario.jiaowei.views.FullyGridLayoutManager;
import com.sysario.jiaowei.views.dragView.MyView;
import com.sysario.jiaowei.views.dragView.MyViewPager;
import com.sysario.jiaowei.views.dragView.MyViewpagerAdapter;
import com.sysario.jiaowei.views.dragView.SbRelativeLayout;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Shows one question of a test paper as a page.
 */
public class ArrayListFragment extends ListFragment {
  /**
   * Also used with mNum appended as the log tag in onCreate.
   */
  private static String TAG = "ArrayListFragment";
  /**
   * Position in General.testBean.getResult().getData() of the question this page shows; every data
   * lookup in the class goes through it, so it must be a valid index into that list.
   */
  public int mNum;
  private TestOptionsAdapter testOptionsAdapter;
  private HashMap<String, String> radioButtonSelectedMaps;
  private View view;
  private ListView examination_list;
  private View createView;
  /**
   * Static, so it is shared by all instances and holds the pager of whichever page ran initUp
   * last.
   */
  public static MyViewPager viewPager;
  private MyViewpagerAdapter myViewpagerAdapter;
  private List<View> viewData;
  private MyView myView;
  private MyAnswerBean myAnswerBean;
  /**
   * linerX, y and defaultHeight are set only in the delayed task in initUp, from liner's position
   * on screen.
   */
  private int linerX;
  private int y;
  private int defaultHeight;
  private LinearLayout lastViewLiner;
  private int screenHeight;
  private int screenWidth;
  private SbRelativeLayout liner;

  /**
   * Create a new instance of ArrayListFragment, providing "num" as an argument.
   */
  public static ArrayListFragment newInstance(int num) {
    // The number is kept in the arguments Bundle, where onCreate reads it back under the key
    // "num".
    ArrayListFragment f = new ArrayListFragment();
    // Supply num input as an argument.
    Bundle args = new Bundle();
    args.putInt("num", num);
    f.setArguments(args);
    return f;
  }

  /**
   * When creating, retrieve this instance's number from its arguments.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments the page falls back to index 1.
    mNum = getArguments() != null ? getArguments().getInt("num") : 1;
    Log.e(TAG + mNum, mNum + "");
  }

  private PhotoAdapter photoAdapter;
  private RecyclerView recyclerView;
  /**
   * The grid's backing list; its last entry is always the add-picture placeholder, which has a
   * drawableRes and no sdcard path. onItemClick, onActivityResult and postImg all depend on that
   * position.
   */
  private ArrayList<CustomGallery> selectedPhotos;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    createView = inflater.inflate(R.layout.fragment_pager_list, container,
        false);
    TextView tv = (TextView) createView.findViewById(R.id.text);
    TextView test_name = (TextView) createView.findViewById(R.id.test_name);
    LinearLayout ll_test_name = (LinearLayout) createView.findViewById(R.id.ll_test_name);
    TextView test_type = (TextView) createView.findViewById(R.id.test_type);
    ScrollView content_scrollView = (ScrollView) createView.findViewById(R.id.content_scrollView);
    TextView tv_title = (TextView) createView.findViewById(R.id.tv_title);
    ScrollView not_choic_scrollView = (ScrollView) createView.findViewById(R.id.not_choic_scrollView);
    TextView tv_not_choice = (TextView) createView.findViewById(R.id.tv_not_choice);
    TextView tv_content = (TextView) createView.findViewById(R.id.tv_content);

    recyclerView = (RecyclerView) createView.findViewById(R.id.recycler_view);
    // Created here so that postImg and the upload callbacks always find a list, even before any
    // photo is chosen.
    compressedPhotoPaths = new ArrayList<>();
    selectedPhotos = new ArrayList<>();
    //添加
    CustomGallery bean = new CustomGallery();
    bean.drawableRes = R.mipmap.add_pic;
    selectedPhotos.clear();
    selectedPhotos.add(bean);
    //显示数据，在recyclerview上
    photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
    // Three columns per grid row.
    FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 3);
    // Keeps the grid out of nested scrolling with its parent.
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(photoAdapter);
    // The entry at mNum must exist and getTwoWin() must be non-null; its value selects which of
    // the three layouts is shown.
    if (General.testBean.getResult().getData().get(mNum).getTwoWin().equals("0")) {
      ll_test_name.setVisibility(View.VISIBLE);
      test_type.setVisibility(View.GONE);
      content_scrollView.setVisibility(View.GONE);
      // With no options on the first answer, the question text and photo grid appear, and only in
      // this case is the tap listener attached.
      if (General.testBean.getResult().getData().get(mNum).getAnswer().get(0).getOptions().size() == 0) {
        not_choic_scrollView.setVisibility(View.VISIBLE);
        tv_content.setText(UbbUtils.ubb2Html(tv_content, General.testBean.getResult().getData().get(mNum).getAnswer().get(0).getAnswerQuestion()));
        tv_not_choice.setText("此题不支持在线作答。请拍照上传");
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {

          @Override
          public void onItemClick(View view, int position) {
              // A tap on the last position is the placeholder. For example, two photos plus the
              // placeholder give a size of 3, so tapping position 2 opens the picker. The picker
              // starts with the two real paths already selected and allows at most 6.
              if (selectedPhotos.size() == position + 1) {
                  ArrayList<String> photos = new ArrayList<>();
                  for (int i = 0; i < selectedPhotos.size(); i++) {
                      String scardPath = selectedPhotos.get(i).getSdcardPath();
                      if (!TextUtils.isEmpty(scardPath)) {
                          photos.add(scardPath);
                      }
                  }
                  PhotoPicker.builder()
                          .setSelected(photos)
                          .setPhotoCount(6)
                          .start(getActivity());
              } else {
                  // Any other position is a real photo. The placeholder has an empty path and is
                  // skipped, and because it is last, the grid positions still match the indexes in
                  // photos.
                  ArrayList<String> photos = new ArrayList<>();
                  for (int i = 0; i < selectedPhotos.size(); i++) {
                      String scardPath = selectedPhotos.get(i).getSdcardPath();
                      if (!TextUtils.isEmpty(scardPath)) {
                          photos.add(scardPath);
                      }
                  }
                  //照片查看，点击照片显示
                  PhotoPreview.builder()
                          .setPhotos(photos)
                          .setCurrentItem(position)
                          .start(getActivity());
              }
          }
        }));
      } else {
        not_choic_scrollView.setVisibility(View.GONE);
      }
      // Counter text of the current number over General.NUM_TOTAL, for example "3/20", taken from
      // the first answer.
      tv.setText(General.testBean.getResult().getData().get(mNum).getAnswer().get(0).getCurrentNumber() + "/" + General.NUM_TOTAL);
      test_name.setText(General.CHALLENGE_NAME);
    } else if (General.testBean.getResult().getData().get(mNum).getTwoWin().equals("1")) {
        ll_test_name.setVisibility(View.GONE);
        test_type.setVisibility(View.GONE);
        content_scrollView.setVisibility(View.VISIBLE);
        not_choic_scrollView.setVisibility(View.GONE);
        tv_title.setText(UbbUtils.ubb2Html(tv_title, General.testBean.getResult().getData().get(mNum).getQuestionDescr()));
        tv.setText(General.testBean.getResult().getData().get(mNum).getAnswer().get(0).getCurrentNumber() + "/" + General.NUM_TOTAL);
      test_name.setText(General.CHALLENGE_NAME);
    } else {
        not_choic_scrollView.setVisibility(View.GONE);
        ll_test_name.setVisibility(View.GONE);
        test_type.setVisibility(View.VISIBLE);
        content_scrollView.setVisibility(View.GONE);
        // Set as plain text, without the ubb2Html conversion that the other two modes use.
        test_type.setText(General.testBean.getResult().getData().get(mNum).getQuestionDescr());
    }
    return createView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    radioButtonSelectedMaps = new HashMap<>();
    // Inflated with no parent, because it is attached only as a list header in the options case
    // below.
    View headerView = getActivity().getLayoutInflater().inflate(R.layout.fragment_pager_list_text, null);
    TextView tv_content = (TextView) headerView.findViewById(R.id.tv_title);
    try {
        // An empty or null flag skips all database access and list setup, which leaves the layout
        // from onCreateView as it is.
        if (!TextUtils.isEmpty(General.testBean.getResult().getData().get(mNum).getTwoWin())) {
        DbManager db = x.getDb(MyApplication.daoConfig);
        List<TestBean.ResultEntity.DataEntity> dataEntity = General.testBean.getResult().getData();
        // Saved answer for this question, matched on examSerialNumber equal to the current number;
        // it may be null when no row matches, and it goes to the adapter as is.
        MyAnswerBean  beans = db.selector(MyAnswerBean.class)
                .where("examSerialNumber", "=", dataEntity.get(mNum).getAnswer().get(0).getCurrentNumber())
                .findFirst();
        if (General.testBean.getResult().getData().get(mNum).getTwoWin().equals("0")) {
          tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(UbbUtils.ubb2Html(tv_content, dataEntity.get(mNum).getAnswer().get(0).getAnswerQuestion()));
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            // Header and adapter are attached only when options exist; otherwise the photo grid
            // from onCreateView takes the answer.
            if (dataEntity.get(mNum).getAnswer().get(0).getOptions().size() != 0) {
            List<Map<Integer, Object>> datas = new ArrayList<>();
            // Each option becomes a single-entry map from its index to the option; options A, B
            // and C give [{0:A}, {1:B}, {2:C}].
            for (int i = 0; i < General.testBean.getResult().getData().get(mNum).getAnswer().get(0).getOptions().size(); i++) {
            Map<Integer, Object> map = new HashMap<>();
            map.put(i, General.testBean.getResult().getData().get(mNum).getAnswer().get(0).getOptions().get(i));
            datas.add(map);
            }
            testOptionsAdapter = new TestOptionsAdapter(getActivity(), datas, beans, 0, General.testBean.getResult().getData().get(mNum).getAnswer().get(0).getCurrentNumber());
            getListView().setVerticalScrollBarEnabled(false);
            // The header is added before setAdapter, since older ListView versions reject headers
            // added after an adapter is set.
            getListView().addHeaderView(headerView);
            getListView().setAdapter(testOptionsAdapter);
            testOptionsAdapter.notifyDataSetChanged();
            }
        } else if (General.testBean.getResult().getData().get(mNum).getTwoWin().equals("1")) {
            tv_content.setVisibility(View.GONE);
            initUp();
        } else {
            tv_content.setVisibility(View.GONE);
        }
        }
    } catch (DbException e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the "1" layout: the area above a full-width draggable bar, which starts 300 px from the
   * top, is sized to follow the bar. A pager below it holds one page per answer.
   */
  private void initUp() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    DisplayMetrics dm = getResources().getDisplayMetrics();
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;
    lastViewLiner = (LinearLayout) createView.findViewById(R.id.lastViewLiner);
    liner = (SbRelativeLayout) createView.findViewById(R.id.liner);
    liner.setVisibility(View.VISIBLE);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
    lp.topMargin = 300;
    liner.setLayoutParams(lp);
    // The bar's position is read after 500 ms, once layout has normally run. If the bar's top is
    // then at y = 420 on screen, the upper area becomes 400 px tall.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
          int[] location = new int[2];
          liner.getLocationOnScreen(location);
          linerX = location[0];
          y = location[1];
          defaultHeight = y - 20;
          RelativeLayout.LayoutParams upperParams = new RelativeLayout.LayoutParams(screenWidth, defaultHeight);
          lastViewLiner.setLayoutParams(upperParams);
      }
    }, 500);
    // Drag callback: for top = 500 the upper area becomes 520 px tall and the bar's topMargin is
    // set to 500, so the two move together.
    liner.setTouchListener(new SbRelativeLayout.TouchListener() {
      @Override
      public void backTouchState(int left, int top, int right, int bottom) {
          RelativeLayout.LayoutParams upperParams = new RelativeLayout.LayoutParams(screenWidth, top + 20);
          lastViewLiner.setLayoutParams(upperParams);
          liner = (SbRelativeLayout) createView.findViewById(R.id.liner);
          RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
          lp.topMargin = top;
          liner.setLayoutParams(lp);
      }
    });
    viewPager = (MyViewPager) createView.findViewById(R.id.viewPager);
    myViewpagerAdapter = new MyViewpagerAdapter();
    viewData = new ArrayList<>();
    // Keeps one page on each side of the current page alive.
    viewPager.setOffscreenPageLimit(1);
    int s = General.testBean.getResult().getData().get(mNum).getAnswer().size();
    Log.e(TAG, s + "");
    for (int i = 0; i < General.testBean.getResult().getData().get(mNum).getAnswer().size(); i++) {

        view = inflater.inflate(R.layout.item_pull_options, null);
        myView = new MyView(view);
        // Page i is numbered from the first answer's current number plus i, so that number must be
        // an integer string. With "5" and three answers, the pages get 5, 6 and 7.
        myView.setData(i, Integer.valueOf(General.testBean.getResult().getData().get(mNum).getAnswer().get(0).getCurrentNumber()) + i, General.testBean.getResult().getData().get(mNum).getAnswer());
        viewData.add(view);
    }
    myViewpagerAdapter.setViewadata(viewData);
    viewPager.setAdapter(myViewpagerAdapter);
  }
  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    try {
      // Drops the whole MyAnswerBean table whenever this page's view is destroyed, which removes
      // the saved rows of every question, not only this one.
      x.getDb(MyApplication.daoConfig).dropTable(MyAnswerBean.class);
    } catch (DbException e) {
      e.printStackTrace();
    }
  }


  private void updateListView() {
    testOptionsAdapter.notifyDataSetChanged();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Accepts results from both the picker and the preview, but only when the selected-photo list
    // is present.
    if (resultCode == Activity.RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)
        && data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS) != null) {
      // Rebuilds the list from the returned paths, keeping at most 6, then puts the placeholder
      // back at the end. If 8 paths come back, the list holds 6 photos plus the placeholder, 7
      // entries in all.
      selectedPhotos.clear();
      for (String tempString : data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS)) {
          if (selectedPhotos.size() < 6) {
              CustomGallery bean = new CustomGallery();
              bean.sdcardPath = tempString;
              selectedPhotos.add(bean);
              Log.e("photo", tempString + "\n");
          }
      }
      CustomGallery bean = new CustomGallery();
      bean.drawableRes = R.mipmap.add_pic;
      selectedPhotos.add(bean);
      photoAdapter.notifyDataSetChanged();
      // Every accepted result starts an upload right away.
      postImg();
    }
  }

  private List<String> compressedPhotoPaths;
  /**
   * Makes one cache path per real photo; size - 1 leaves out the placeholder, so a list holding
   * only the placeholder uploads nothing. Names join index, "jiaowei" and the current millis.
   * compressedPhotoPaths is emptied first, so each upload sends only the current photos.
   */
  public void postImg() {
    try {
      if (selectedPhotos.size() > 1) {
        compressedPhotoPaths.clear();
        for (int i = 0; i < (selectedPhotos.size() - 1); i++) {
            // getExternalCacheDir can return null when shared storage is unavailable; the
            // exception that follows lands in the catch below.
            String tempPath = TestPaperActivity.mPager.getContext().getExternalCacheDir().getAbsolutePath() + File.separator + i + "jiaowei" + System.currentTimeMillis() + ".jpeg";
          compressedPhotoPaths.add(tempPath);
            L.e(TAG, "文件路径:" + tempPath);
        }
        ImageUtils.compressedImageListPath(compressedPhotoPaths, selectedPhotos);
        uploadImg(compressedPhotoPaths);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void uploadImg(List<String> paths) {
    // A multipart POST in which each non-empty path is sent as a file under the same field name
    // "img", giving one part per photo.
    RequestParams params = new RequestParams(UrlCommon.GET_PAPER_UPLOADIMG);
    params.setMultipart(true);
    for (int i = 0; i < paths.size(); i++) {
        String scardPath = paths.get(i);
        if (!TextUtils.isEmpty(scardPath)) {
            // The request goes out asynchronously; the callback below runs once the server
            // replies.
            params.addBodyParameter("img", new File(scardPath));
        }
    }
    params.setMethod(HttpMethod.POST);
    x.http().post(params, new Callback.CommonCallback<String>() {
        @Override
        public void onSuccess(String result) {
            Log.i("获取发现成功onSuccess=", "," + result);
            if (!TextUtils.isEmpty(result)) {
                CommonBean commonBean = CommonBean.objectFromData(result);
                // On "ok", the reply's result is stored as the image URL of the MyAnswerBean row
                // whose id is the current question number; that row must already exist.
                if (commonBean.getCode().equals("ok")) {
                    try {
                        DbManager db = x.getDb(MyApplication.daoConfig);
                        MyAnswerBean beans = db.findById(MyAnswerBean.class, General.testBean.getResult().getData().get(mNum).getAnswer().get(0).getCurrentNumber());
                        beans.setImgUrl(commonBean.getResult());
                        db.update(beans);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-ok reply, an empty reply or an error clears the paths; postImg
                    // rebuilds them from selectedPhotos before the next upload anyway.
                    compressedPhotoPaths.clear();
                }
            } else {
                compressedPhotoPaths.clear();
            }
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            Log.i("测试结果onError=", "" + isOnCallback);
            compressedPhotoPaths.clear();
        }

        @Override
        public void onCancelled(CancelledException cancelledException) {
        }

        @Override
        public void onFinished() {
        }
    });
  }
}

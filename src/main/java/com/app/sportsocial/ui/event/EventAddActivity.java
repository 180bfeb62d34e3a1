/*
 * Builds the event-creation form. It is a list whose header holds a cover image and seven form
 * rows, whose body lists the invited users, and whose footer holds a description field. Row
 * clicks, time picks and typed text flow into the titles list and into fields such as startTime,
 * endTime, hobby, siteId and bucketIds. The picker and selection pages report back through
 * handleActivityResult. Picking a new start time or event type clears the chosen location, because
 * the location page is opened with those values. submit checks the fields in a fixed order and
 * passes them to the controller, whose onEventSaved callback opens the success page.
 */
package com.app.sportsocial.ui.event;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.sportsocial.adapter.event.EventAddAdapter;
import com.app.sportsocial.adapter.event.EventHeadAddAdapter;
import com.app.sportsocial.base.BaseActivity;
import com.app.sportsocial.dialog.ShowDialog;
import com.app.sportsocial.listener.ArrayResultListener;
import com.app.sportsocial.listener.ExecutionListener;
import com.app.sportsocial.listview.NoScrollListView;
import com.app.sportsocial.model.TvTitle;
import com.app.sportsocial.model.event.EventBean;
import com.app.sportsocial.model.site.BucketBean;
import com.app.sportsocial.model.site.SiteBean;
import com.app.sportsocial.model.user.UserHobbyBean;
import com.app.sportsocial.ui.event.controller.EventAddController;
import com.app.sportsocial.ui.event.listener.EventAddListener;
import com.app.sportsocial.ui.invite.InviteFriendActivity;
import com.app.sportsocial.widget.PriceEditText;
import com.bumptech.glide.Glide;
import com.goyoung.sportsocial.R;
import com.iwhys.library.widget.TimePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 创建活动页面
 */
public class EventAddActivity extends BaseActivity implements ArrayResultListener<UserHobbyBean>, ExecutionListener,
        EventAddListener {

    /**
     * Id of a single chosen site; submit sends it while isOrderSportVenue is false.
     */
    protected String siteId;
    protected UserHobbyBean hobby;
    protected SiteBean site;
    /**
     * Venue price total that refreshPrice divides by the participant count; while it is 0,
     * onNumChanged leaves the price alone.
     */
    protected float totalPrice;
    /**
     * Read from the opening intent; decides whether result 24 closes this page with that same
     * result code or just closes it.
     */
    protected boolean isBack;

    /**
     * Picks the id submit sends: true means bucketIds, false means siteId. Every branch that sets
     * one id clears the other.
     */
    protected boolean isOrderSportVenue;
    protected boolean isModify;
    protected EventBean event;

    NoScrollListView headerListView;
    private TextView selectView;
    private PriceEditText priceEdit;

    private EventHeadAddAdapter headAdapter;
    private EventAddAdapter adapter;

    /**
     * Row view that the event-type dialog writes the chosen name into; it is replaced on each row
     * click.
     */
    private TextView pendingView;

    ListView listView;
    protected EditText descEdit;
    protected ImageView coverImage;

    /**
     * Seven form rows in which each row's order equals its index, so handleItemClick and
     * showTimePicker can index this list by order.
     */
    protected ArrayList<TvTitle> titles;
    ArrayList<UserHobbyBean> hobbyList;

    private ArrayList<BucketBean> buckets;

    /**
     * Photos returned by the picker; only the first is shown as the cover, and the whole list goes
     * to saveEvent.
     */
    private List<Photo> photos;

    protected String startTime, endTime;
    /**
     * Comma-joined ids of the chosen buckets, for example "5,7".
     */
    protected String bucketIds;

    protected EventAddController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_add);
        ButterKnife.inject(this);

        initTitle();

        // initData must run before initViews, because the header adapter and the list adapter use
        // titles and controller; EventEditActivity relies on this order to fill in data before the
        // views read it.
        initData();
        initViews();
    }

    protected void initData() {
        controller = new EventAddController(this, helper);
        // Registers this activity for the controller's callbacks, among them onHobbiesLoaded.
        controller.setListeners(this, this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isBack = bundle.getBoolean("isBack", false);
        }

        titles = new ArrayList<>();
        // Rows 0 to 2 (type 0) are pickers for time, event type and location; rows 3 to 6 (type 1)
        // hold text. submit and refreshPrice read rows 3 to 6 by index, so the order here must
        // stay fixed.
        titles.add(createTitle(R.string.event_add_1, 0, 0, 0, false));
        titles.add(createTitle(R.string.event_add_2, 0, 1, 0, false));
        titles.add(createTitle(R.string.event_add_3, 0, 2, 0, true));
        titles.add(createTitle(R.string.event_add_4, 0, 3, 1, false));
        titles.add(createTitle(R.string.event_add_5, 0, 4, 1, false));
        titles.add(createTitle(R.string.event_add_6, 0, 5, 1, false));
        titles.add(createTitle(R.string.event_add_7, 0, 6, 1, true));
    }

    private TvTitle createTitle(int id, int hint, int order, int type, boolean isLine) {
        TvTitle tvTitle = new TvTitle();
        tvTitle.setTitle(getString(id));
        tvTitle.setHint(hint);
        tvTitle.setOrder(order);
        tvTitle.setType(type);
        tvTitle.setIsHeightLine(isLine);
        return tvTitle;
    }

    protected void initViews() {
        titleText.setText(R.string.event_add_title);
        rightButton.setText(R.string.apply);

        // Header and footer are added before listView.setAdapter, which older Android versions
        // require.
        initHeaderList();
        initFooter();

        // The body lists controller.getUsers(); its "add" item reaches onAction.
        adapter = new EventAddAdapter(getContext(), helper, controller.getUsers());
        adapter.setListener(this);
        listView.setAdapter(adapter);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Touching the list takes the focus away from any edit field; returning false lets the
        // list still scroll.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                clearFocus();
                return false;
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field that still has the focus reports its text as it loses it.
                clearFocus();
                // Validation and saving happen only after the focus change above, so the last
                // edited row is already stored.
                submit();
            }
        });
    }

    private void initHeaderList() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.xlistview_header_event_add,
                null);
        headerListView = (NoScrollListView) header.findViewById(R.id.listView);
        initImageHeader();
        headAdapter = new EventHeadAddAdapter(getContext(), helper, titles);
        headAdapter.setListener(this);
        headerListView.setAdapter(headAdapter);

        // The header contributes the nested list of form rows; that list's own first header is the
        // cover image.
        listView.addHeaderView(header);
    }

    private void initImageHeader() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.xlistview_header_event_img,
                null);
        coverImage = (ImageView) header.findViewById(R.id.image);
        // The image header becomes child 0 of the header list, so form row i sits at child i + 1;
        // the lookups of children 1, 3 and 7 depend on this.
        headerListView.addHeaderView(header);
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickerIntent intent = new PhotoPickerIntent(EventAddActivity.this);
                // One photo, with a camera option; request code 1 is matched in
                // handleActivityResult.
                intent.setPhotoCount(1);
                intent.setShowCamera(true);
                startActivityForResult(intent, 1);
            }
        });
    }

    private void initFooter() {
        View footer = LayoutInflater.from(getContext())
                .inflate(R.layout.xlistview_footer_event_add, null);
        descEdit = (EditText) footer.findViewById(R.id.tedit);
        listView.addFooterView(footer);

    }

    final void submit() {
        // Either a site or a set of buckets must be chosen, depending on isOrderSportVenue; both
        // cases show the same message.
        if (siteId == null && !isOrderSportVenue) {
            helper.showToast(R.string.event_please_select_bucket);
            // 场馆时段验证
        } else if (bucketIds == null && isOrderSportVenue) {
            helper.showToast(R.string.event_please_select_bucket);
            // 验证活动内容
        } else if (headAdapter.getTitles().get(3).getContent() == null ||
                TextUtils.isEmpty(headAdapter.getTitles().get(3).getContent().trim())) {
            helper.showToast(R.string.event_please_select_title);
        } else if (TextUtils.isEmpty(headAdapter.getTitles().get(4)
                .getContent())) {
            helper.showToast(R.string.event_please_select_top_num);
        } else if (TextUtils.isEmpty(headAdapter.getTitles().get(5).getContent())) {
            helper.showToast(R.string.event_please_select_bottom_num);
        } else {
            // The counts are parsed only after the empty checks. Row 4 must be at least 2 and row
            // 5 at least row 4, so 2 and 10 pass while 3 and 2 fail.
            int topNum = Integer.parseInt(headAdapter.getTitles().get(4).getContent());
            int bottomNum = Integer.parseInt(headAdapter.getTitles().get(5).getContent());
            // 最低人数小于2
            if (topNum < 2) {
                helper.showToast(R.string.event_please_top_num_error);
            } else if (bottomNum < topNum) {
                helper.showToast(R.string.event_please_select_num_error);
            } else {
                String desc = descEdit.getText().toString().trim();
                // The id sent is the site id, or in venue-ordering mode the comma-joined bucket
                // ids. event stays null unless a subclass sets it, and photos stays null until a
                // photo is picked.
                String id = siteId;
                if (isOrderSportVenue) {
                    id = bucketIds;
                }

                // 创建活动
                controller.saveEvent(id, hobby.getId(), headAdapter.getTitles(),
                        desc, startTime, endTime, isOrderSportVenue, event, photos,
                        headAdapter.getTitles().get(6).getContent());
            }
        }
    }

    @Override
    public void onEventSaved(EventBean eventInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("event", eventInfo);
        // Child 3 of the header list is the location row (title index 2 plus the image header);
        // its label is copied into the saved event before that event goes to EventSuccessActivity.
        selectView = (TextView) headerListView.getChildAt(3).findViewById(
                R.id.tvSelect);
        if (selectView != null) {
            eventInfo.setSportVenueName(selectView.getText().toString());
        }
        bundle.putBoolean("isModify", isModify);
        openActivity(EventSuccessActivity.class, bundle, true);
    }

    @Override
    public void onItemClick(int position, TextView view) {
        int order = titles.get(position).getOrder();
        handleItemClick(order, view);

    }

    @Override
    public void onTimeClick(int position, TextView view) {
        // Only for the end-time control of a row. It needs the start Date that showTimePicker
        // stores as the row's tag, and it copies that Date to the view so the picker opens at the
        // start time.
        if (!isModify) {
            if (titles.get(position).getTag() == null) {
                helper.showToast(R.string.event_please_open_time);
            } else {
                view.setTag(titles.get(position).getTag());
                showTimePicker(view, position, true);
            }
        }
    }

    @Override
    public void onInputFinished(int position, String text) {
        // Keeps typed text in titles, where submit and refreshPrice read it back.
        titles.get(position).setContent(text);
    }

    @Override
    public void onNumChanged(CharSequence s) {
        // Recomputes the per-person price as the count changes, with empty text counting as 1;
        // nothing happens while totalPrice is 0.
        if (totalPrice != 0) {
            int num = 1;
            if (s.length() > 0) {
                num = Integer.parseInt(s.toString());
            }
            refreshPrice(num);
        }
    }

    /**
     * Description: handle choice of form item click event
     *
     * @param order form item order
     * @param view  form item view
     */
    private void handleItemClick(int order, TextView view) {
        // Saved so onHobbiesLoaded, which may arrive after a load, knows which row shows the
        // chosen type.
        pendingView = view;
        // Only picker rows 0 to 2 react, and none of them in modify mode.
        switch (order) {
            case 0: // time
                if (!isModify) {
                    showTimePicker(view, order, false);
                }
                break;

            case 1: // event type
                if (!isModify) {
                    // The first click loads the hobbies through the controller, which calls
                    // onHobbiesLoaded; that call caches them in hobbyList, so later clicks open
                    // the dialog at once.
                    if (hobbyList != null && hobbyList.size() != 0) {
                        onHobbiesLoaded(hobbyList);

                    } else {
                        controller.getHobbyLoader().load();
                    }
                }
                break;

            case 2: // location select
                if (!isModify) {
                    openBucketSelect();
                }
                break;
        }
    }

    /**
     * Description: open bucket select panel
     */
    private void openBucketSelect() {
        // The bucket page needs a start time, an end time and a type, checked in that order.
        if (startTime == null) {
            helper.showToast(R.string.event_please_open_time);
        } else if (endTime == null) {
            helper.showToast(R.string.event_please_end_time);
        } else if (hobby == null) {
            helper.showToast(R.string.event_please_type);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("tag", hobby);
            bundle.putString("startTime", startTime);
            bundle.putString("endTime", endTime);
            // Earlier chosen buckets are passed along only when there are any.
            if (buckets != null) {
                bundle.putSerializable("buckets", buckets);
            }
            openActivity(EventSelectBucketActivity.class, bundle, true);
        }
    }

    /**
     * Description: show time picker
     *
     * @param v       view, click event source
     * @param order   form item position
     * @param onlyEnd if only set end time
     */
    private void showTimePicker(final TextView v, final int order, final boolean onlyEnd) {
        // The view's tag holds the last picked Date; without one the picker starts one hour from
        // now, so 14:20 opens at 15:20.
        Date date = (Date) v.getTag();
        if (date == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            date = calendar.getTime();
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), date,
                new TimePickerDialog.OnSelectListener() {
                    @Override
                    public void a(Date absTime, String timeStr) {
                        v.setTag(absTime);
                        if (onlyEnd) {
                            // Only the second space-separated token of timeStr is shown as the end
                            // label, while endTime keeps the whole string.
                            String endTimeStr = timeStr.split(" ")[1];
                            titles.get(order)
                                    .setTime(endTimeStr);
                            v.setText(getString(R.string.event_zhi, endTimeStr));
                            endTime = timeStr;
                            resetSelection();
                        } else {
                            // A new start stores its Date on the row for onTimeClick, blanks the
                            // end label in header child 1 (row 0), clears endTime, and clears the
                            // location chosen for the old times.
                            titles.get(order).setContent(timeStr);
                            titles.get(order).setTag(absTime);
                            v.setText(timeStr);
                            startTime = timeStr;

                            TextView endTxtView = (TextView) headerListView.getChildAt(
                                    1).findViewById(R.id.tvTime);
                            endTxtView.setText(getString(R.string.event_zhi, ""));
                            endTime = null;
                            resetSelection();
                        }
                    }
                }, onlyEnd);
        timePickerDialog.show();
    }

    /**
     * Description: show single choice dialog
     *
     * @param list  option array
     * @param v     view, click source
     * @param order form item order
     */
    private void showOptionDialog(ArrayList<String> list, final TextView v, final int order) {
        // The selected option's text is written to the clicked row view.
        ShowDialog.showListDialog(getContext(), list, new ShowDialog.OptionItemSelectListener() {
            @Override
            public void onItemSelected(int position, String content) {
                v.setText(content);
                // Only the event-type row uses this dialog. The position indexes hobbyList because
                // onHobbiesLoaded built the names in the same order.
                if (order == 1) {
                    hobby = hobbyList.get(position);
                    resetSelection();
                }
            }
        });
    }

    /**
     * Clears the location label, both ids, the ordering mode and the cached buckets; totalPrice
     * and the price text stay as they are.
     */
    final void resetSelection() {
        // clear selected venue
        selectView = (TextView) headerListView.getChildAt(3)
                .findViewById(R.id.tvSelect);
        selectView.setText("");
        bucketIds = null;
        siteId = null;
        isOrderSportVenue = false;
        buckets = null;
    }

    @Override
    public void onHobbiesLoaded(ArrayList<UserHobbyBean> data) {
        // Cached so later type clicks skip loading.
        hobbyList = data;
        ArrayList<String> nameList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            nameList.add(data.get(i).getTagName());
        }
        showOptionDialog(nameList, pendingView, 1);
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // Request code 1 is the photo picker; the first selected photo becomes the cover.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (controller != null) {
                if (data != null) {
                    photos = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                    showLocalImage(coverImage, photos.get(0).getPath());
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            if (controller != null) {
            }
        }
        // The result codes below are matched without regard to requestCode.
        if (resultCode == 42) {
            // Handle result from invitation selection page
            Bundle bundle = data.getExtras();
            ArrayList users = (ArrayList) bundle.get("friends");
            // The list is rebuilt as the returned friends followed by the add item, because addAll
            // at index 0 puts the friends first; friends A and B give A, B, add.
            controller.getUsers().clear();
            controller.getUsers().add(controller.getAddItem());
            controller.getUsers().addAll(0, users);
            adapter.setItems(controller.getUsers());
        }
        // sport venue
        if (resultCode == 21) {
            // Result 21 carries the chosen buckets; an empty or missing list changes nothing.
            buckets = (ArrayList<BucketBean>) data.getExtras().get("buckets");
            if (buckets != null && buckets.size() != 0) {
                isOrderSportVenue = true;
                selectView = (TextView) headerListView.getChildAt(3)
                        .findViewById(R.id.tvSelect);
                priceEdit = (PriceEditText) headerListView.getChildAt(7)
                        .findViewById(R.id.etPrice);
                StringBuffer sb = new StringBuffer();
                // The label uses the venue of the first bucket, the opening time of the first
                // bucket and the closing time of the last, so the buckets are read in list order.
                sb.append(buckets.get(0).getVenue().getVenueName());
                sb.append("  ");
                sb.append(buckets.get(0).getOpeningHours().getOpenTime());
                sb.append("-");
                sb.append(buckets.get(buckets.size() - 1).getOpeningHours().getCloseTime());
                selectView.setText(sb.toString());

                // total price
                totalPrice = 0f;
                sb.delete(0, sb.length());
                // Prices 100 and 200 with ids 5 and 7 give a total of 300 and "5,7,", and the
                // trailing comma is cut below.
                for (int i = 0; i < buckets.size(); i++) {
                    totalPrice += Float.parseFloat(buckets.get(i).getPrice());
                    sb.append(buckets.get(i).getId());
                    sb.append(",");
                }
                bucketIds = sb.toString().substring(0, sb.length() - 1);

                siteId = null;
                // The count comes from row 5 and defaults to 1, so the price shown is the total
                // split per person.
                int num = 1;
                if (!TextUtils.isEmpty(titles.get(5).getContent())) {
                    num = Integer.parseInt(titles.get(5).getContent());
                }
                refreshPrice(num);

            }
        } else if (resultCode == 24) {
            // Result 24 closes this page as well.
            if (isBack) {
                finishWithResult(24);
            } else {
                finishPage();
            }
        } else if (resultCode == 11) {
            // 11 is a single-site result. The label and id always update, but the price only
            // changes while the price row is empty.
            site = (SiteBean) data.getExtras().get("site");
            if (site != null) {
                selectView = (TextView) headerListView.getChildAt(3)
                        .findViewById(R.id.tvSelect);
                priceEdit = (PriceEditText) headerListView.getChildAt(7)
                        .findViewById(R.id.etPrice);
                isOrderSportVenue = false;
                selectView.setText(site.getVenueName());
                siteId = site.getId();
                bucketIds = null;

                if (TextUtils.isEmpty(titles.get(6).getContent())) {
                    if (site.getExt() != null && site.getExt().getMinPrice() != null) {
                        // A site without a minimum price sets the total to 0, and from then on
                        // onNumChanged stops recomputing.
                        totalPrice = Float.parseFloat(site.getExt().getMinPrice());
                    } else {
                        totalPrice = 0;
                    }

                    int num = 1;
                    if (!TextUtils.isEmpty(titles.get(5).getContent())) {
                        num = Integer.parseInt(titles.get(5).getContent());
                    }
                    refreshPrice(num);
                }
            }
        }
    }

    /**
     * A price the user typed is never overwritten. For example, total 300 with num 4 gives 75, and
     * a num of 0 counts as 1. The caret is moved to the end of the new text.
     */
    private void refreshPrice(int num) {
        if (TextUtils.isEmpty(titles.get(6).getContent())) {
            String avg = helper.formatNumber(totalPrice / Math.max(num, 1), "0");
            priceEdit.setText(avg);
            priceEdit.setSelection(avg.length());
        }
    }


    /**
     * Loads a local file path center-cropped, showing a thumbnail at 10% size first, with
     * placeholder and error drawables.
     */
    protected void showLocalImage(ImageView iv, String url) {
        Uri imageUri = Uri.fromFile(new File(url));
        Glide.with(getContext())
                .load(imageUri)
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.ic_photo_black_48dp)
                .error(R.drawable.ic_broken_image_black_48dp)
                .into(iv);
    }

    /**
     * Same styling as showLocalImage, but loads a URL.
     */
    protected void showRemoteImage(ImageView iv, String url) {
        Glide.with(getContext())
                .load(url)
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.ic_photo_black_48dp)
                .error(R.drawable.ic_broken_image_black_48dp)
                .into(iv);
    }

    @Override
    public void onAction(String page) {
        clearFocus();
        // Only "add" is handled. It opens the invite page with 42, the result code that the invite
        // branch of handleActivityResult matches.
        if (page.equals("add")) {
            Bundle bundle = new Bundle();
            bundle.putInt("invite", 42);
            // In modify mode the invite page gets an ignore list of applicants, registered users
            // (only when there are any) and the organiser.
            if (isModify && event != null && event.getApplicantList() != null) {
                ArrayList interBlackList = new ArrayList<>();
                interBlackList.addAll(event.getApplicantList());
                if (event.getRegisterList() != null && event.getRegisterList().size() > 0) {
                    interBlackList.addAll(event.getRegisterList());
                }
                interBlackList.add(event.getOrganiser());
                bundle.putSerializable("ignores", interBlackList);
            }
            // The current invite list goes along so the invite page receives the current
            // selection.
            bundle.putSerializable("friends", controller.getUsers());
            openActivity(InviteFriendActivity.class, bundle, true);
        }
    }

    final void clearFocus() {
        // Making the title focusable in touch mode lets it take the focus from any edit field.
        titleText.setFocusable(true);
        titleText.setFocusableInTouchMode(true);
        titleText.requestFocus();
    }

}

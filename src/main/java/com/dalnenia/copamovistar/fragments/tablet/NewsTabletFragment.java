/*
 * Tablet news reader with a side list and a pager of article details kept in step. The arguments
 * carry the item list, its type and the starting position. onCreateView looks up the views and
 * reads the arguments, and onViewCreated builds the list adapter, one NewsDetailFragment per item
 * and the pager adapter. Tapping a list row moves the pager, and each page change moves the list
 * highlight and scroll, with lastPosition as the shared record of the selected index.
 */
package com.dalnenia.copamovistar.fragments.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalnenia.copamovistar.R;
import com.dalnenia.copamovistar.activities.BaseActivity;
import com.dalnenia.copamovistar.adapters.FragmentViewPagerAdapter;
import com.dalnenia.copamovistar.adapters.NewsDetailsTabletAdapter;
import com.dalnenia.copamovistar.core.models.news.NewsList;
import com.dalnenia.copamovistar.core.models.news.NewsVideoRequest;
import com.dalnenia.copamovistar.core.tracker.TrackingAnalitics;

import java.util.ArrayList;

public class NewsTabletFragment extends Fragment {

    /**
     * TYPE_NEWS_HOME selects NewsVideoRequest detail pages; other values, such as DETALLE_NEWS,
     * select NewsList.
     */
    public static final int TYPE_NEWS_HOME = 0;
    public static final int DETALLE_NEWS = 1;

    /**
     * Selected index shared by the list highlight and the pager; it starts at the "position"
     * argument.
     */
    private int lastPosition = 0;
    private int type;
    private BaseActivity activity;
    private NewsDetailsTabletAdapter listViewAdapter;
    private ListView listView;
    private ViewPager mViewPager;
    private FragmentViewPagerAdapter mFragmentViewPagerAdapter;
    /**
     * One detail fragment per item, in the same order as allItems, so list row i and page i show
     * the same article.
     */
    private ArrayList<Fragment> allFragments = new ArrayList<>();
    private ArrayList<? extends Parcelable> allItems;


    public static NewsTabletFragment newInstance(ArrayList<? extends Parcelable> items, int type, int position) {
        NewsTabletFragment f = new NewsTabletFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList("list", items);
        b.putInt("type", type);
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_content, container, false);
        initVariables(view);
        // Runs after initVariables and before onViewCreated, which needs allItems and type already
        // read.
        getDataInit();
        return view;
    }


    private void getDataInit() {
        // Sent each time the view is created, including on return from the back stack.
        TrackingAnalitics.sendAnalitics("Noticias", "Noticias_Lectura", "", activity);
        Bundle b = getArguments();
        if (b != null) {
            // A missing position defaults to 0, the first item.
            lastPosition = b.getInt("position", 0);
            type = b.getInt("type");
            allItems = b.getParcelableArrayList("list");
        }
    }

    private void initVariables(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        listView = (ListView) view.findViewById(R.id.listView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets the same type, so rows are read as the same model class as the pages.
        listViewAdapter = new NewsDetailsTabletAdapter(activity, allItems, type);
        listView.setAdapter(listViewAdapter);
        listViewAdapter.setSelected(lastPosition);
        listViewAdapter.notifyDataSetChanged();
        // Scrolls the starting row to the top of the list.
        listView.smoothScrollToPositionFromTop(lastPosition, 0);
        fillFragments();
        attachFragments();
        listView.setOnItemClickListener(itemClickListener);
    }


    private void fillFragments() {
        // Any type other than TYPE_NEWS_HOME treats the items as NewsList, and an item of the
        // wrong class throws ClassCastException. A view made again (back from the back stack)
        // starts the pages afresh.
        allFragments.clear();
        if (type == TYPE_NEWS_HOME) {
            for(Parcelable parcelable : allItems ) {
                allFragments.add(NewsDetailFragment.newInstance((NewsVideoRequest) parcelable));
            }
        } else {
            for(Parcelable parcelable : allItems ) {
                allFragments.add(NewsDetailFragment.newInstance((NewsList) parcelable));
            }
        }
    }


    private void attachFragments() {
        // Keeps up to three pages on each side of the current one alive, so nearby articles are
        // not rebuilt when swiped.
        mViewPager.setOffscreenPageLimit(3);
        // The child fragment manager ties the page fragments to this fragment's lifecycle; the
        // second list is passed empty.
        mFragmentViewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), allFragments, new ArrayList<>());
        mViewPager.setAdapter(mFragmentViewPagerAdapter);
        mFragmentViewPagerAdapter.notifyDataSetChanged();
        // The page listener is attached only after this jump, so the opening position does not go
        // through onPageSelected; the list was already marked in onViewCreated.
        mViewPager.setCurrentItem(lastPosition, true);
        mViewPager.setOnPageChangeListener(pageListener);
    }

    /**
     * Item Click listener para el listview lateral
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The same index is used for the page because list and pages share their order; the
            // page change then updates the list through pageListener.
            mViewPager.setCurrentItem(position, true);
        }
    };
    /*
    Al viewpager se le configura un listener para saber en que fragment esta y hacer el desplazamiento
    del listView
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reselecting the current page changes nothing.
            if (listViewAdapter == null || lastPosition == position)
                return;
            View lastView;
            try {
                // Asks the adapter for the selector view of the old row; if that throws
                // NullPointerException, the view is looked up through the ListView's child at that
                // index instead.
                lastView = listViewAdapter.getViewAt(lastPosition);
            } catch (NullPointerException e) {
                lastView = listView.getChildAt(lastPosition).findViewById(R.id.view_selector);
            }
            if (lastView != null)
                lastView.setVisibility(View.INVISIBLE);

            View view;
            try {
                view = listViewAdapter.getViewAt(position);
            } catch (NullPointerException e) {
                view = listView.getChildAt(position).findViewById(R.id.view_selector);
            }
            if (view != null)
                view.setVisibility(View.VISIBLE);

            // The scroll is posted so it runs after the work now running on the UI thread.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollToPositionFromTop(position, 0);
                }
            });

            // The adapter is also told of the new selection, so rows rebuilt while scrolling show
            // the right highlight.
            lastPosition = position;
            listViewAdapter.setSelected(lastPosition);
            listViewAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the page fragments and adapter references when the fragment is destroyed.
        allFragments.clear();
        allFragments = null;
        mFragmentViewPagerAdapter = null;
        mViewPager = null;
        listViewAdapter = null;
    }
}

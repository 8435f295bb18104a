/*
 * Shows the questions of one FAQ topic as a list. onCreate reads the launch extras into questions
 * and topicName, builds the RecyclerView around a QuestionAdapter, then titles the toolbar with
 * the topic name. The extras are the "list" and "topicName" keys that TopicViewHolder.onClick puts
 * in its bundle. Tapping a row goes on through QuestionViewHolder to GetHelpActivity.
 */
package com.seltatix.apps.NomNomStock.Views.More.Faqs;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.EdgeSpacingItemDecoration;
import com.seltatix.NomNomUISDK.Utils.DividerItemDecoration;
import com.seltatix.apps.NomNomStock.Model.FaqsQuestionAnswer;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class FaqsSelectQuestionActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    QuestionAdapter adapter;
    /**
     * Starts empty and is replaced in loadArguments by the unwrapped list before the adapter is
     * built.
     */
    List<FaqsQuestionAnswer> questions = new ArrayList<>();
    String topicName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs_topic_list);
        // Binding must come before setupRecycler, which uses recyclerView. loadArguments must also
        // run first, because the adapter captures questions and topicName when it is constructed.
        ButterKnife.bind(this);
        loadArguments();
        setupRecycler();
        setToolbarTitle(topicName);

    }

    private void loadArguments() {
        Bundle args = ActivityLauncher.getExtras(this);
        Parcelable parcel = args.getParcelable("list");
        // Restores the question list that TopicViewHolder wrapped with Parcels.wrap under the same
        // "list" key.
        questions = Parcels.unwrap(parcel);
        topicName = args.getString("topicName");
    }


    private void setupRecycler() {
        adapter = new QuestionAdapter(this, topicName, questions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Two decorations are added: edge spacing built from 20 dp and 0 dp, and a divider drawn
        // with the list_divider drawable.
        recyclerView.addItemDecoration(new EdgeSpacingItemDecoration(DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(0)));
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.list_divider), true));
    }

    @Override
    public void onRefresh() {

    }
}

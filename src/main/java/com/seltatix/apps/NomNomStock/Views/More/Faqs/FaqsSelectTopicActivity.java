/*
 * Loads the FAQ topics and lists their names. onCreate binds views, sets the title and calls
 * fetchTopics. FaqService.fetchFaqs runs through TaskRunner and leaves raw JSON in topicsJson. The
 * result callback parses that JSON into FaqsTopics, copies each topic's name and questions into
 * sectionMap, and attaches a TopicAdapter over the map. Each topic row then hands its question
 * list to FaqsSelectQuestionActivity.
 */
package com.seltatix.apps.NomNomStock.Views.More.Faqs;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.seltatix.NomNomCoreSDK.helpers.GsonProvider;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.apps.NomNomStock.Managers.FaqService;
import com.seltatix.apps.NomNomStock.Model.FaqsQuestionAnswer;
import com.seltatix.apps.NomNomStock.Model.FaqsTopics;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import timber.log.Timber;

import java.util.LinkedHashMap;
import java.util.List;

public class FaqsSelectTopicActivity extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Written by the background task and read by the result callback; it carries the response
     * between the two.
     */
    String topicsJson;
    TopicAdapter adapter;
    /**
     * Keeps insertion order, so topics are listed in the order the JSON gives them. If two topics
     * share a name, the later one's questions replace the earlier ones, but the entry keeps its
     * first position.
     */
    LinkedHashMap<String, List<FaqsQuestionAnswer>> sectionMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs_topic_list);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.helpAndFAQTitle));
        fetchTopics();
    }

    private void fetchTopics() {
        // Shows the refresh spinner while FaqService.fetchFaqs runs; it is cleared once the
        // fetch finishes.
        swipeRefreshLayout.setRefreshing(true);
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                topicsJson = FaqService.fetchFaqs(FaqsSelectTopicActivity.this);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception ex) {
                // On a fetch error the spinner is stopped and the error is shown.
                if (ex != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    AppUtils.showError(FaqsSelectTopicActivity.this, ex);
                } else {
                    try {
                        // The anonymous TypeToken subclass captures List<FaqsTopics>, so Gson
                        // builds FaqsTopics elements rather than plain maps.
                        List<FaqsTopics> topics = GsonProvider.getGson().fromJson(topicsJson, new TypeToken<List<FaqsTopics>>() {
                        }.getType());
                        swipeRefreshLayout.setRefreshing(false);
                        fillSectionMap(topics);
                        setupAdapter();
                    } catch (Exception e) {
                        Timber.e(e);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Entries are added to whatever sectionMap already holds; each name maps to that topic's
     * question list.
     */
    private void fillSectionMap(List<FaqsTopics> topics) {
        for (FaqsTopics topic : topics) {
            sectionMap.put(topic.getName(), topic.getQuestions());
        }
    }


    /**
     * Builds a new TopicAdapter over the same map and a new LinearLayoutManager on each call.
     */
    private void setupAdapter() {
        adapter = new TopicAdapter(this, sectionMap);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {

    }

}

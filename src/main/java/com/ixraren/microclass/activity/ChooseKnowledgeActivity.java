/*
 * A two-level course-tag picker. It fetches the tag tree from SUB_NODES_URL, shows the first level
 * in a grid and the children of the selected first-level node in a list, and returns the chosen
 * second-level node as the activity result. Ids passed in the intent preselect nodes; with no id,
 * the first node at that level is chosen. handleRequest parses the reply body into nodes, and
 * onResponse marks the selection and copies the nodes into the lists the adapters hold.
 * exitWithAnimation, reached by back or by the home view, then sets the result.
 */
package com.ixraren.microclass.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.MicroClassConstants;
import com.ixraren.microclass.adapter2.KnowledgeGridAdapter;
import com.ixraren.microclass.adapter2.KnowledgeListAdapter;
import com.ixraren.microclass.course.CourseJsonParser;
import com.ixraren.microclass.knowlege.Node;
import com.ixraren.xuetuan.activity.BaseActivity;
import com.ixraren.xuetuan.net.ApiRequest;
import com.ixraren.xuetuan.net.ResponseResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 选择知识点
 */

public class ChooseKnowledgeActivity extends BaseActivity{
    /**
     * The grid and list adapters are built on these two list objects, so their contents are
     * cleared and refilled rather than the fields being reassigned.
     */
    List<Node> firstLevelNodes;
    private List<Node> secondLevelNodes;
    /**
     * -1 means no preselection. After a selection is made they hold the chosen ids, so a later
     * reply keeps the same choice.
     */
    int firstLevelId, secondLevelId;
    Node selectedFirstNode;
    private Node selectedSecondNode;
    KnowledgeGridAdapter gridAdapter;
    KnowledgeListAdapter listAdapter;
    private AdapterView.OnItemClickListener listItemClickListener = new SubNodeClickListener(this);
    private AdapterView.OnItemClickListener gridItemClickListener = new NodeClickListener(this);

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        firstLevelNodes = new LinkedList<Node>();
        secondLevelNodes = new LinkedList<Node>();
        Intent intent = getIntent();
        firstLevelId = intent.getIntExtra("firstKonwledgeId", -1);
        secondLevelId = intent.getIntExtra("secondKonwledgeId", -1);

        // The views and adapters must exist before the request goes out, because onResponse
        // notifies both adapters.
        initViews();
        // The request is cancelable, and a cancel is routed to onResponse, which ignores a reply
        // that carries no list.
        ApiRequest.create(0, MicroClassConstants.ApiUrls.SUB_NODES_URL, 1, this)
                .setCancelable(true).send();
    }

    private void initViews() {
        setContentLayout(this, AppResources.layout.activity_choose_knowledgelable);
        findViewById(AppResources.id.home).setOnClickListener(this);
        TextView title = (TextView) findViewById(AppResources.id.home_left);
        title.setVisibility(View.VISIBLE);
        title.setText("选择课程标签");
        GridView gridView = (GridView) findViewById(AppResources.id.grid_parent);
        gridAdapter = new KnowledgeGridAdapter(firstLevelNodes);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(gridItemClickListener);
        ListView listView = (ListView) findViewById(AppResources.id.list_child);
        listAdapter = new KnowledgeListAdapter(secondLevelNodes);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(listItemClickListener);
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public Object handleRequest(ResponseResult responseResult) {
        return CourseJsonParser.parseChildNodes(responseResult.response.body);
    }

    @Override
    public void onRequestFailed(int requestCode, int statusCode, String message, ResponseResult responseResult) {

    }

    @Override
    public void onRequestCancelled(ResponseResult responseResult) {
        onResponse(responseResult);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(ResponseResult responseResult) {
        // The flags are set on the new nodes before they replace the grid list, then both adapters
        // refresh together. A reply with no list (a failed or cancelled request) changes nothing.
        List<Node> nodes = responseResult.response == null ? null : (List<Node>) responseResult.response.result;
        if (nodes == null) {
            return;
        }
        // The selection runs before the copy, because selectSecondLevel already fills the child
        // list that refreshAdapters will show.
        selectFirstLevel(nodes);
        firstLevelNodes.clear();
        firstLevelNodes.addAll(nodes);
        refreshAdapters();
    }

    final void refreshAdapters() {
        gridAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Example: with firstLevelId 5 and nodes with ids 3, 5 and 7, only node 5 gets selected = true
     * and becomes selectedFirstNode. With firstLevelId -1, node 0 is marked and its id is stored,
     * while the other nodes' flags are left as they are.
     */
    void selectFirstLevel(List<Node> nodes) {
        if (nodes != null && nodes.size() > 0) {
            if (firstLevelId < 0) {
                selectedFirstNode = nodes.get(0);
                firstLevelId = selectedFirstNode.id;
                selectedFirstNode.selected = true;
            } else {
                for (Node node : nodes) {
                    node.selected = (node.id == firstLevelId);
                    if (node.selected) {
                        selectedFirstNode = node;
                    }
                }
            }
            // A preselected id that no node has leaves both levels unselected.
            if (selectedFirstNode != null) {
                selectSecondLevel(selectedFirstNode);
            }
        }
    }

    /**
     * Follows the same rule as the first level, using secondLevelId. With no preselected id the
     * first child is taken, so the parent must have at least one child on that path. Either way,
     * the visible child list becomes the parent's children.
     */
    void selectSecondLevel(Node parent) {
        if (secondLevelId < 0) {
            selectedSecondNode = parent.children.get(0);
            selectedSecondNode.selected = true;
            secondLevelId = selectedSecondNode.id;
        } else {
            for (Node node : parent.children) {
                node.selected = (secondLevelId == node.id);
                if (node.selected) {
                    selectedSecondNode = node;
                }
            }
        }

        secondLevelNodes.clear();
        secondLevelNodes.addAll(parent.children);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.id.home) {
            exitWithAnimation();
        }
    }

    @Override
    public void onNetworkStateChanged(boolean networkAvailable) {

    }

    @Override
    public void onLoginStateChanged() {

    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
        super.onBackPressed();
    }


    @Override
    protected void exitWithAnimation() {
        // The caller reads the "knowledge_node" extra; RESULT_OK is set even when nothing was
        // chosen.
        Intent intent = new Intent();
        // A one-node list, or null if no second-level node was chosen.
        intent.putExtra("knowledge_node", selectedSecondNode == null ? null : new ArrayList<Node>(Collections.singletonList(selectedSecondNode)));
        setResult(Activity.RESULT_OK,intent);
        super.exitWithAnimation();
    }
}

/*
 * Screen that lists the current basket's store disclaimers in a vertical RecyclerView, under a
 * toolbar with the legal disclaimer title and a close button. If there is no basket, no adapter is
 * set and the list stays empty.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import java.util.List;

public class ProductDisclaimerActivity extends ToolbarActivity {

  ProductDisclaimerAdapter adapter;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.seltatix.apps.NomNomStock.R.layout.activity_legal_disclaimer);
    // Binding must follow setContentView so that recyclerView exists in the inflated layout.
    ButterKnife.bind(this);
    setupContent();
  }

  private void setupContent() {
    setToolbarTitle(getString(R.string.LegalDisclaimerTitle));

    // getDisclaimers re-reads the basket on each call; a null result means there is nothing to
    // show, and the list is left without an adapter.
    if (getDisclaimers() != null) {
      adapter = new ProductDisclaimerAdapter(this, getDisclaimers());

      recyclerView.setLayoutManager(new LinearLayoutManager(this));
      recyclerView.setAdapter(adapter);
    }
  }

  protected List<Disclaimer> getDisclaimers() {
    Basket basket = BasketManager.getInstance().getBasket();
    // No basket yields null, which setupContent treats as having nothing to show.
    if(basket!=null)
    return basket.store.getDisclaimers();
    else
      return null;
  }

  @Override
  protected boolean shouldShowCloseButton() {
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}

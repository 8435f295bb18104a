/*
 * Shows one rich-message page as a tappable hero image and, on tap, opens the matching product.
 * newInstance packs the message and store into the fragment arguments with Parceler. onCreateView
 * binds the image view, loads the hero image from those arguments and makes the whole page a click
 * target. onClick fetches the store's products inside a TaskRunner task and keeps the first whose
 * chain product id equals the message's. It then starts ProductActivity for that product through a
 * posted callback.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Product.ProductActivity;

import org.parceler.Parcels;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MenuRichMessageProductFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.imageView)
    ImageView imageView;

    public MenuRichMessageProductFragment() {
        // Required empty public constructor
    }


    private RichMessage richMessage;

    /**
     * Arguments survive fragment re-creation, so the message and store are read back from them
     * rather than held in constructor fields; the "data" and "store" keys must match
     * readRichMessage and readStore.
     */
    public static Fragment newInstance(RichMessage richMessage, int page, Store store) {
        Fragment fragment = new MenuRichMessageProductFragment();

        Bundle args = new Bundle();
        args.putParcelable("data", Parcels.wrap(richMessage));
        args.putInt("index", page);
        args.putParcelable("store", Parcels.wrap(store));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_onboarding_view_pager, container, false);
        // Binding must happen before loadHeroImage, which writes into imageView.
        ButterKnife.bind(this, v);

        loadHeroImage();

        v.setOnClickListener(this);

        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Also caches the message in richMessage; with no arguments or no hero content the image view
     * is left untouched.
     */
    private void loadHeroImage() {
        richMessage = readRichMessage();
        if (richMessage != null && richMessage.heroContent != null) {
            ImageHelper.loadImage(imageView, richMessage.heroContent.url);
        }
    }

    private RichMessage readRichMessage() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return Parcels.unwrap(bundle.getParcelable("data"));
        }
        return null;
    }

    private Store readStore() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return Parcels.unwrap(bundle.getParcelable("store"));
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // The product lookup runs inside a TaskRunner task, and only the activity launch is handed
        // to TaskRunner.postCallback.
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                List<Product> products = MenuService.getInstance().getProducts(readStore());
                Observable<Product> filteredProducts = Observable.from(products).filter(new Func1<Product, Boolean>() {
                    @Override
                    public Boolean call(Product product) {
                        return matchesChainProductId(product);
                    }

                    public Boolean matchesChainProductId(Product product) {
                        // The message is re-read from the arguments for each product tested, so
                        // the match always uses the message packed by newInstance.
                        return product.chainProductId == readRichMessage().getChainProductId();
                    }
                });
                // toBlocking().first() waits on the filtered stream and takes the earliest match
                // in list order, so if two products share the id the first listed wins.
                final Product product = filteredProducts.toBlocking().first();
                if (product != null) {
                    TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                        @Override
                        public void onResult(Exception e) {
                            ProductActivity.start(getActivity(), product, null);
                        }
                    });
                }
            }
        });
    }
}

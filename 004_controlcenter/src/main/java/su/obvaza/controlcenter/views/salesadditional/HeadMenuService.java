/*
 * Builds one instance of each sales-detail tab view when constructed and keeps them in a list in a
 * fixed order. Callers read that set either as the list itself or as an array copy. The views are
 * created once per service instance, so every caller of the same instance shares the same view
 * objects.
 */
package su.obvaza.controlcenter.views.salesadditional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HeadMenuService implements Serializable {
    private static final long serialVersionUID = 1L;
    private final ItemView itemView = new ItemView();
    private final StornoView stornoView = new StornoView();
    private final CardView cardView = new CardView();
    private final BonusDocumentView bonusDocumentView = new BonusDocumentView();
    private final MoneyView moneyView = new MoneyView();
    private final ClientView clientView = new ClientView();
    private final CouponView couponView = new CouponView();
    private final OrganizationView organizationView = new OrganizationView();
    private final HeaderTabView headerView = new HeaderTabView();
    private final GiftView giftView = new GiftView();
    private final NoteItemView noteView = new NoteItemView();

    private List<BaseView> views = new ArrayList<>();

    public HeadMenuService() {
        // The list order differs from the field order: organization comes before coupon. Callers
        // receive the views in this list order.
        addViews(itemView,
                stornoView,
                cardView,
                bonusDocumentView,
                moneyView,
                clientView,
                organizationView,
                couponView,
                headerView,
                giftView,
                noteView);

    }
    private void addViews(BaseView ... tabs){
        for (BaseView tab : tabs) {
            views.add(tab);
        }
    }
    public BaseView[] getArrayViews(){
        // Returns a fresh array on each call, so changing the array leaves the list unchanged.
        return views.stream().toArray(BaseView[]::new);
    }
    public List<BaseView> getViews(){
        // Returns the backing list itself. Anything a caller adds or removes changes the views
        // this service reports afterwards.
        return views;
    }
}

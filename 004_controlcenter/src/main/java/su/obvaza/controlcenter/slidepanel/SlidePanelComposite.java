/*
 * Lays out stacked slide layers as an HTML CustomLayout, with one layer per ComponentContext. It
 * keeps each context's z-index, width percent and expanded flag in a map keyed by location. The
 * server-side map holds the state, and the browser styling is sent as jQuery and toggle_sp calls
 * through Page.getCurrent(), so the setters need an active page. attach replays every stored entry
 * through resetState, so a reattached composite shows the recorded stacking, widths and expansion.
 */
package su.obvaza.controlcenter.slidepanel;

import com.vaadin.annotations.JavaScript;
import com.vaadin.annotations.StyleSheet;
import com.vaadin.server.Page;
import com.vaadin.ui.Component;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.CustomLayout;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JavaScript(value={"jquery-1.11.3.min.js", "userscripts.js"})
@StyleSheet("sidebar.css")
public class SlidePanelComposite extends CustomComponent {
	// Shared by all instances. The first composite gets id 2 because incrementAndGet increments
	// before returning. The id suffixes the CSS class names so that several composites on one page
	// do not collide.
	private static AtomicInteger      idGenerator   = new AtomicInteger(1);
	private static final Logger       log           = LoggerFactory.getLogger(SlidePanelComposite.class);
	private static final String      STRING_STYLE  = "\" style='";
    private CustomLayout             cLayout;
	private Map<String, ComponentContext>   ctxs;
	// Holds the context last passed to setExpanded; getExpand returns it whether it was expanded
	// or collapsed.
	private ComponentContext              ctx;
	private Integer                        id      = getNextId();

	public SlidePanelComposite(ComponentContext... aCtxs) {
		StringBuilder markup = new StringBuilder();
		ctxs = new HashMap<String, ComponentContext>();
		markup.append("<div class='compowide-container'>");
		for (ComponentContext s : aCtxs) {
		    // Example: location FIRST_VIEW in composite 2 gives the suffix FIRST_VIEW-2, so the
		    // classes are layer-root-FIRST_VIEW-2, blinder-FIRST_VIEW-2 and panel-FIRST_VIEW-2.
		    String lid = getFullId(s.getLocation());
		    StringBuilder css1 = new StringBuilder();
		    // zindex 1000 and pctSize 90 give "z-index: 1000" and "width: 90.0%;", because a float
		    // is appended with its decimal part.
		    css1.append("z-index: ");
		    css1.append(s.getZindex());
		    StringBuilder css2 = new StringBuilder();
		    css2.append("width: ");
		    css2.append(s.getPctSize());
		    css2.append("%;");
			// Expanded entries get the extra show class on all three divs. The panel div's
			// location attribute names the slot that the component is later added into.
			if (s.isExpanded()){
                markup.append("    <div class=\"show sp-layer layer-root-"+ lid + STRING_STYLE+ css1.toString() + "'>");
                markup.append("        <div class=\"show blinder-panel blinder-"+lid+"\"></div>");
                markup.append("        <div class=\"show right-panel sidebar-container panel-"+ lid + "\" location=\""+s.getLocation()+ STRING_STYLE+ css2.toString() +"'></div>");
                markup.append("    </div>");
            }else{
                markup.append("    <div class=\"sp-layer layer-root-"+ lid + STRING_STYLE+css1.toString()+"'>");
                markup.append("        <div class=\"blinder-panel blinder-"+lid+"\"></div>");
                markup.append("        <div class=\"right-panel sidebar-container panel-"+lid+"\" location=\""+s.getLocation()+ STRING_STYLE+css2.toString()+"'></div>");
                markup.append("    </div>");
            }
			ctxs.put(s.getLocation(), s);
		}
		markup.append("</div>");
		try {
			cLayout = new CustomLayout(new ByteArrayInputStream(markup.toString().getBytes()));
		} catch (IOException e) {
			log.error("Failed create customLayout-", e);
		}
		cLayout.setSizeFull();
		setCompositionRoot(cLayout);
		// Components are added only after the layout exists, each into the slot named by its
		// location attribute.
		for (ComponentContext s : aCtxs) {
			cLayout.addComponent(s.getComponent(), s.getLocation());
		}
	}
	private static  Integer getNextId(){
		return idGenerator.incrementAndGet();
	}
    // locationId must already be in ctxs, or the context lookup fails after the component and
    // styles have been applied. The entry is marked collapsed, but no toggle call is sent.
    public void setComponent(Component c, String locationId, float pctSize, int zindex) {
    	cLayout.addComponent(c, locationId);
    	Page.getCurrent().getJavaScript().execute("$('.layer-root-"+getFullId(locationId)+"').css({'z-index': '"+zindex+"'});");
    	Page.getCurrent().getJavaScript().execute("$('.panel-"+getFullId(locationId)+"').css({width: '"+pctSize+"%'});");
    	ComponentContext componentContext = ctxs.get(locationId);
    	componentContext.setComponent(c);
    	componentContext.setExpanded(false);
    	componentContext.setLocation(locationId);
    	componentContext.setPctSize(pctSize);
    	componentContext.setZindex(zindex);
    }
    // Removing the entry keeps resetState from restyling this location and makes later
    // setComponent or setExpanded calls for it fail.
    public void removeComponent(String locationId) {
        ctxs.remove(locationId);
        cLayout.removeComponent(locationId);
    }
    public Component getComponent(String locationId) {
    	return cLayout.getComponent(locationId);
    }
    private String getFullId(String locationId){
        return  locationId+"-"+id;
    }
    // Sends toggle_sp with the full id and the flag as the text true or false, then records the
    // flag for resetState.
    public void setExpanded(String locationId, boolean expand) {
    	ctx = ctxs.get(locationId);
    	Page.getCurrent().getJavaScript().execute("toggle_sp('"+getFullId(locationId)+"', '" + expand + "');");
    	ctx.setExpanded(expand);
    }
    public ComponentContext getExpand(){
        return ctx;
    }

	@Override
	public void attach() {
		super.attach();
		resetState();
	}
	
	// For each stored entry, sends the z-index and width CSS again, plus a toggle_sp call with its
	// expanded flag.
	public void resetState() {
		for (Map.Entry<String,ComponentContext> e : ctxs.entrySet()) {
			String fullId = getFullId(e.getValue().getLocation());
			Page.getCurrent().getJavaScript().execute("$('.layer-root-"+fullId+"').css({'z-index': '"+e.getValue().getZindex()+"'});");
	    	Page.getCurrent().getJavaScript().execute("$('.panel-"+fullId+"').css({width: '"+e.getValue().getPctSize()+"%'});");
	    	Page.getCurrent().getJavaScript().execute("toggle_sp('"+fullId+"', '"+e.getValue().isExpanded()+"');");
		}		
	}
	
	
    // Mutable settings for one location: stacking order, width as a percent, slot name, content
    // component and whether the layer is shown.
    public static class ComponentContext {
        private int         zindex;
        private float       pctSize;
        private String      location;
        private Component   component;
        private boolean     expanded;
        public int getZindex() {
        	return zindex;
        }
  		public float getPctSize() {
  	 		return pctSize;
  		}
        public String getLocation() {
        	return location;
        }
        public Component getComponent() {
        	return component;
        }
        public boolean isExpanded() {
        	return expanded;
        }
        
  		public void setZindex(int zindex) {
  			this.zindex = zindex;
  		}
  		public void setPctSize(float pctSize) {
  			this.pctSize = pctSize;
  		}
  		public void setLocation(String location) {
  			this.location = location;
  		}
  		public void setComponent(Component component) {
  			this.component = component;
  		}
  		public void setExpanded(boolean expanded) {
  			this.expanded = expanded;
  		}
        public ComponentContext(int zindex, float pctSize, String location, Component component, boolean expanded) {
            this.zindex     = zindex;
            this.pctSize    = pctSize;
            this.location   = location;
            this.component  = component;
            this.expanded  = expanded;
        }
    }
}

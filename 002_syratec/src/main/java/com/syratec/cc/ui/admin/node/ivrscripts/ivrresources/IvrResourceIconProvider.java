package com.syratec.cc.ui.admin.node.ivrscripts.ivrresources;

import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.util.Pair;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * allows to provide different icons for different IvrResource types and object states.
 * Icon is provided based on resource type and icon type (Small, Big or Locked). When no icon
 * is found, default icon is used.
 */
public class IvrResourceIconProvider {
	
	/**
	 * Picks which icon variant is wanted for a given resource type.
	 */
	public enum IconType { 
		/** small icon */
		SMALL_ICON, 
		/** icon for locked objects */
		LOCKED_ICON, 
		/** big icon */		
		BIG_ICON };
		
	/**
	 * Icons are keyed by resource type and icon type; a later addIcons call for the same type
	 * replaces its three entries.
	 */
	private Map<Pair<IvrResourceType, IconType>, Icon> icons = new HashMap<>();
	private Icon defaultIcon;
	private IconGetter iconGetter;

	/**
	 * used to get icons through current application.
	 */
	public interface IconGetter {
		Icon getIcon(String path);
	}


	public IvrResourceIconProvider(IconGetter iconGetter, String defaultIconPath) {
		super();
		this.iconGetter = iconGetter;
		// The default icon is loaded once, when the provider is built, and is returned for any
		// type or variant that was never added.
		this.defaultIcon = iconGetter.getIcon(defaultIconPath);
	}
	
	public Icon getIcon(IvrResourceType resourceType, IconType type) {
		Icon icon = icons.get(new Pair<>(resourceType, type));
		// A type registered with a null icon also falls back to the default.
		return (icon == null) ? defaultIcon : icon;
	}
	
	/**
	 * Adds icons for specified type. 
	 * 
	 * @param resourceType resource type the icons belong to
	 * @param smallIconPath path of the small icon
	 * @param lockedIconPath path of the icon for locked objects
	 * @param bigIconPath path of the big icon
	 */
	public void addIcons(IvrResourceType resourceType, 
			String smallIconPath, String lockedIconPath, String bigIconPath) {
		icons.put(new Pair<>(resourceType, IconType.SMALL_ICON), iconGetter.getIcon(smallIconPath));
		icons.put(new Pair<>(resourceType, IconType.LOCKED_ICON), iconGetter.getIcon(lockedIconPath));
		icons.put(new Pair<>(resourceType, IconType.BIG_ICON), iconGetter.getIcon(bigIconPath));
	}

	/**
	 * Allows to get any icon defined by path.
	 */
	public Icon getCustomIcon(String iconPath) {
		return iconGetter.getIcon(iconPath);
	}
}

/*
 * Gives the permissions screen typed access to a back button, a title and four permission rows.
 * Each row is a container, a label and a SmoothCheckBox, and the usage row also carries an icon
 * and an allow sub-layout. inflate creates the tree unattached, adds it to the parent when asked,
 * then calls bind, which looks up seventeen children by id and passes them to the constructor. The
 * constructor builds the usage access prompt binding from the root itself, so that part is not an
 * argument and is found after the other fields are set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import jallavan.androidmaster.cleanupspace.phone.booster.R;
import jallavan.androidmaster.cleanupspace.phone.booster.utils.SmoothCheckBox;

/** View binding of permissions_fragment. */
public final class PermissionsFragmentBinding {
    public final FrameLayout root;
    public final ImageView backButton;
    public final TextView title;
    public final LinearLayout storageRow;
    public final TextView storageText;
    public final SmoothCheckBox storageCheckBox;
    public final LinearLayout writeSettingsRow;
    public final TextView writeSettingsText;
    public final SmoothCheckBox writeSettingsCheckBox;
    public final LinearLayout usageRow;
    public final ImageView usageIcon;
    public final TextView usageText;
    public final LinearLayout usageAllowLayout;
    public final TextView usageAllowText;
    public final SmoothCheckBox usageCheckBox;
    public final LinearLayout bluetoothRow;
    public final TextView bluetoothText;
    public final SmoothCheckBox bluetoothCheckBox;
    /** The usage access guide over the list: a tap on it opens the settings, back hides it. */
    public final SingleRootBinding usageAccessPrompt;

    /**
     * Argument order follows the field order. The rows repeat a LinearLayout, TextView and
     * SmoothCheckBox pattern, so shifting one argument moves a view into a neighbouring row's
     * field without any compile error.
     */
    public PermissionsFragmentBinding(FrameLayout root, ImageView backButton, TextView title, LinearLayout storageRow, TextView storageText, SmoothCheckBox storageCheckBox, LinearLayout writeSettingsRow, TextView writeSettingsText, SmoothCheckBox writeSettingsCheckBox, LinearLayout usageRow, ImageView usageIcon, TextView usageText, LinearLayout usageAllowLayout, TextView usageAllowText, SmoothCheckBox usageCheckBox, LinearLayout bluetoothRow, TextView bluetoothText, SmoothCheckBox bluetoothCheckBox) {
        this.root = root;
        this.backButton = backButton;
        this.title = title;
        this.storageRow = storageRow;
        this.storageText = storageText;
        this.storageCheckBox = storageCheckBox;
        this.writeSettingsRow = writeSettingsRow;
        this.writeSettingsText = writeSettingsText;
        this.writeSettingsCheckBox = writeSettingsCheckBox;
        this.usageRow = usageRow;
        this.usageIcon = usageIcon;
        this.usageText = usageText;
        this.usageAllowLayout = usageAllowLayout;
        this.usageAllowText = usageAllowText;
        this.usageCheckBox = usageCheckBox;
        this.bluetoothRow = bluetoothRow;
        this.bluetoothText = bluetoothText;
        this.bluetoothCheckBox = bluetoothCheckBox;
        // Because the lookup happens here, both bind and a direct constructor call get the prompt.
        // Unlike the other arguments, root must not be null. If the tree has no
        // usage_access_prompt view, SingleRootBinding is handed null.
        this.usageAccessPrompt = new SingleRootBinding(root.findViewById(R.id.usage_access_prompt));
    }

    public static PermissionsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's own root for the FrameLayout cast in bind, and
        // addView then attaches it only when attachToParent is true.
        View root = inflater.inflate(R.layout.permissions_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every id is searched from root, so bind works on any tree that holds these ids. A view whose
     * id is missing comes back as null.
     */
    public static PermissionsFragmentBinding bind(View root) {
        ImageView backButton = root.findViewById(R.id.iv_back_permissions);
        TextView title = root.findViewById(R.id.tv_permissions_title);
        LinearLayout storageRow = root.findViewById(R.id.storage_row);
        TextView storageText = root.findViewById(R.id.tv_storage_permission);
        SmoothCheckBox storageCheckBox = root.findViewById(R.id.storage_check);
        LinearLayout writeSettingsRow = root.findViewById(R.id.write_settings_row);
        TextView writeSettingsText = root.findViewById(R.id.tv_write_settings);
        SmoothCheckBox writeSettingsCheckBox = root.findViewById(R.id.write_settings_check);
        LinearLayout usageRow = root.findViewById(R.id.usage_row);
        ImageView usageIcon = root.findViewById(R.id.usage_icon);
        TextView usageText = root.findViewById(R.id.tv_usage_access);
        LinearLayout usageAllowLayout = root.findViewById(R.id.usage_allow_layout);
        TextView usageAllowText = root.findViewById(R.id.tv_usage_allow);
        SmoothCheckBox usageCheckBox = root.findViewById(R.id.usage_check);
        LinearLayout bluetoothRow = root.findViewById(R.id.bluetooth_row);
        TextView bluetoothText = root.findViewById(R.id.tv_bluetooth);
        SmoothCheckBox bluetoothCheckBox = root.findViewById(R.id.bluetooth_check);
        // The cast throws unless the root is a FrameLayout.
        return new PermissionsFragmentBinding((FrameLayout) root, backButton, title, storageRow, storageText, storageCheckBox, writeSettingsRow, writeSettingsText, writeSettingsCheckBox, usageRow, usageIcon, usageText, usageAllowLayout, usageAllowText, usageCheckBox, bluetoothRow, bluetoothText, bluetoothCheckBox);
    }
}

/*
 * Table cell editor that puts a JButton in place of the cell. getTableCellEditorComponent records
 * the row, column, value and table being edited, so the ButtonEditorListener attached in the
 * constructor can reach them through this editor when the button is clicked.
 */
package waves;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Classe editor dei bottoni della tabella.
 */
public class ButtonEditor extends DefaultCellEditor {

    protected JButton button;
    public static int row;
    int rowIndex;
    int columnIndex;
    Object cellValue;
    Date createdDate;
    Date lastCalDate;
    JTable table;

    public ButtonEditor(JCheckBox checkBox) {
        super(checkBox);
        createdDate = new java.util.Date();
        lastCalDate = new java.util.Date();
        button = new JButton();
        button.setOpaque(true);

        button.addActionListener(new ButtonEditorListener(this));
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {

        rowIndex = row;
        columnIndex = column;
        this.cellValue = value;
        this.table = table;
        if (isSelected) {
            button.setForeground(table.getSelectionForeground());
            button.setBackground(table.getSelectionBackground());
        } else {
            // An unselected button is all light grey, text and background alike.
            button.setForeground(Color.LIGHT_GRAY);
            button.setBackground(Color.LIGHT_GRAY);
        }

        return button;
    }

    @Override
    public Object getCellEditorValue() {

        // Returns null, so when editing stops JTable passes null to the model's setValueAt.
        return null;
    }

    @Override
    public boolean stopCellEditing() {

        return super.stopCellEditing();
    }

    @Override
    protected void fireEditingStopped() {

        super.fireEditingStopped();
    }
}

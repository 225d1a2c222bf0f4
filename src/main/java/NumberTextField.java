import java.awt.Toolkit;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class NumberTextField extends JTextField
    implements Serializable
{
    static final long serialVersionUID = -5020867453621882696L;
    public static final int TYPE_DOUBLE = 0;
    public static final int TYPE_INTEGER = 1;
    private int type;
    private double min;
    private double max;
    private JComponent ownerComponent;

    private void initNTF()
    {
        ownerComponent = this;
        setType(0);
    }

    public boolean check()
    {
        String s = getText().trim();
        if(type == 0)
        {
            if(s.equals(""))
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(ownerComponent,getName() + decode("") + min + decode("") + max, decode(""),0);
                requestFocus();
                return false;
            }
            try
            {
                double d = Double.parseDouble(s);
                if(d > max)
                {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(ownerComponent, getName() + decode("") + max, decode(""),0);
                    requestFocus();
                    return false;
                }
                if(d < min)
                {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(ownerComponent,getName() + decode("") + min, decode(""),0);
                    requestFocus();
                    return false;
                }
            }
            catch(Exception ex)
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(ownerComponent,getName() + decode(""), decode(""),0);
                requestFocus();
                return false;
            }
            return true;
        }
        if(s.equals(""))
        {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(ownerComponent,getName() + decode("") + min + decode("") + max, decode(""),0);
            requestFocus();
            return false;
        }
        try
        {
            int i = Integer.parseInt(s);
            if(i > max)
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(ownerComponent,getName() + decode("") + (int)max, decode(""),0);
                requestFocus();
                return false;
            }
            if((double)i < min)
            {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(ownerComponent,getName() + decode("") + (int)min, decode(""),0);
                requestFocus();
                return false;
            }
        }
        catch(Exception ex)
        {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(ownerComponent,getName() + decode(""), decode(""),0);
            requestFocus();
            return false;
        }
        return true;
    }

    public String getName()
    {
        if(super.getName() == null)
            return decode("");
        else
            return super.getName();
    }

    public NumberTextField()
    {
        initNTF();
    }

    public int getInteger()
    {
        try
        {
            return Integer.parseInt(getText().trim());
        }
        catch(Exception ex)
        {
            if(0 >= min && 0 <= max)
                return 0;
            else
                return (int)min;
        }
    }

    public double getDouble()
    {
        try
        {
            return Double.parseDouble(getText().trim());
        }
        catch(Exception ex)
        {
            if(0 >= min && 0 <= max)
                return 0.0D;
            else
                return min;
        }
    }

    public NumberTextField(String s)
    {
        super(s);
        initNTF();
    }

    public NumberTextField(int i)
    {
        super(i);
        initNTF();
    }

    public NumberTextField(String s, int i)
    {
        super(s, i);
        initNTF();
    }

    public void setType(int i)
    {
        type = i;
        if(i == 0)
        {
            type = i;
            min = -1.7976931348623157E+308D;
            max = 1.7976931348623157E+308D;
        }
        else
        {
            min = -2.147483648E+009D;
            max = 2.147483647E+009D;
        }
    }

    public void setMin(double d)
    {
        min = d;
    }

    public void setMax(double d)
    {
        max = d;
    }

    // XOR-masks each character with a repeating five-value key.
    private static String decode(String s)
    {
        char chars[] = s.toCharArray();
        int i = chars.length;
        for(int j = 0; j < i; j++)
        {
            int k = j;
            char c = chars[k];
            int key;
            switch(j % 5)
            {
            case 0:
                key = 98;
                break;

            case 1:
                key = 33;
                break;

            case 2:
                key = 116;
                break;

            case 3:
                key = 112;
                break;

            default:
                key = 123;
                break;
            }
            chars[k] = (char)(c ^ key);
        }

        return new String(chars);
    }
}

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class PluginMakerSave implements Externalizable{
	
	static final long serialVersionUID = -891892833687010561L;	
	
	public int type;
    public boolean gfxOp;
    public boolean includeGfxOpPorts;
    public String groupText;
    public String idText;
    public String nameText;
    public String descText;
    public String iconPathText;
    public String uiPathText;
    public String bobPathText;
    public String gfxOpText;
    public Vector deps;
    public Vector appletDeps;

    public PortInputPanel outportInputPanel;
    public PortInputPanel inportInputPanel;
    
    public PluginMakerSave(){
    }
    
    public void writeExternal(ObjectOutput out) throws IOException { 
    	try {
    		ObjectOutputStream os=(ObjectOutputStream)out;
    		os.writeInt(type); 
    		os.writeBoolean(gfxOp);
    		os.writeBoolean(includeGfxOpPorts);
    		os.writeUTF(groupText);
    		os.writeUTF(idText);
    		os.writeUTF(nameText);
    		os.writeUTF(descText);
    		os.writeUTF(iconPathText);
    		os.writeUTF(uiPathText);
    		os.writeUTF(bobPathText);
    		os.writeUTF(gfxOpText);
    		
			os.writeInt(deps.size());
			Enumeration en = deps.elements();
			String path;
			while(en.hasMoreElements()){
				path=(String)en.nextElement();
				os.writeUTF(path);
			}			
			
			os.writeInt(appletDeps.size());
			en = appletDeps.elements();
			while(en.hasMoreElements()){
				path=(String)en.nextElement();
				os.writeUTF(path);
			}
			
			os.writeObject(outportInputPanel);
			os.writeObject(inportInputPanel);			
    	}

    	catch (Exception e) { 
    		System.out.println(xorDecode("") + e);
    		e.printStackTrace(); 
    		throw e; 
    	} 
    } 
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException { 
    	try {
    		ObjectInputStream is=(ObjectInputStream)in;
    		type = is.readInt(); 
    		gfxOp = is.readBoolean();
    		includeGfxOpPorts = is.readBoolean();
    		groupText = is.readUTF();
    		idText = is.readUTF();
    		nameText = is.readUTF();
    		descText = is.readUTF();
    		iconPathText = is.readUTF();
    		uiPathText = is.readUTF();
    		bobPathText = is.readUTF();
    		gfxOpText = is.readUTF();
    		
			int count = is.readInt();
			deps = new Vector();
			for(int i=0;i<count;i++){
				deps.add(is.readUTF());
			}

			count = is.readInt();
			appletDeps = new Vector();
			for(int i=0;i<count;i++){
				appletDeps.add(is.readUTF());
			}    		
    		
			outportInputPanel= (PortInputPanel)is.readObject();
			inportInputPanel= (PortInputPanel)is.readObject();			
    	} 

    	catch (Exception e) { 
    		System.out.println(xorDecode("") + e);
    		e.printStackTrace(); 
    		throw e; 
    	} 
    } 
    
    private static String xorDecode(String s) {
		char[] c = s.toCharArray();
		int n = c.length;
		for (int i=0; i<n; ++i) {
			int k;
			switch (i%5) {
				case 1:
					k = 31;
					break;
				case 0:
					k = 17;
					break;
				case 3:
					k = '[';
					break;
				case 2:
					k = '#';
					break;
				default:
					k = 110;
			}
			c[i] = (char) (c[i]^k);
		}
		return new String(c);
	}
}

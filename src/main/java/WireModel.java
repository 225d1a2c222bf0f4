/*
 * Models a wire between two ports, with one drawing point per end, a color ID and
 * NamedChangeListeners notified after each change. The constructor registers the wire with both
 * ports and their owning models, and disconnect removes those registrations. getAngle maps the
 * direction to the far end into a sortable value, and setPoint alternates ends on loopbacks. The
 * wire is written either through Externalizable or as four shorts of IDs and port numbers.
 */
import java.awt.Point;
import java.io.DataOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

import javax.swing.event.EventListenerList;

public class WireModel implements Externalizable 
{
    static final long serialVersionUID = -1421002921840604445L;
	
	private Port port1;
	private Port port2;
	/**
	 * New wires start with color 1 until setColorID changes it.
	 */
	private int colorID = 1;
	/**
	 * Created lazily and reused for every notification; only its detail changes between firings.
	 */
	NamedChangeEvent namedChangeEvent;
	private boolean lastRelPos = true;
	private Point point1;
	private Point point2;
	EventListenerList listenerList = new EventListenerList();
	/**
	 * Flips after each setPoint on a loopback so that successive calls fill point1, then point2.
	 */
	private boolean lastSetInport = true;


	public int getColorID() {
		return colorID;
	}

	/**
	 * Compares by identity; any model other than port1's owner gets port1's owner back.
	 */
	public WobModel getOppositeWobModel(WobModel wobModel) {
		if (wobModel == port1.getWobModel()) {
			return port2.getWobModel();
		}
		else
		{
			return port1.getWobModel();
		}
	}

	public Port getPort1()
	{
		return port1;
	}

	public Port getPort2()
	{
		return port2;
	}

	public boolean isAtPort1(WobModel wobModel)
	{
		if (wobModel == port1.getWobModel())
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	public WobModel getPort1WobModel()
	{
		return port1.getPortBundle().getWobModel();
	}


	public WobModel getPort2WobModel()
	{
		return port2.getPortBundle().getWobModel();
	}

	public boolean isLoopback()
	{
		if (port1.getPortBundle().getWobModel() == port2.getPortBundle().getWobModel())
		{
			return true;
		}
		else
		{	
			return false;
		}
	}

	/**
	 * Returns 20 for a loopback; otherwise a side band (right 20, upper 40, left 60, lower 80)
	 * plus a ratio in -1..1 within that side. For dx=10, dy=5 from port1 this gives 20.5; from
	 * port2 the vector is reversed and gives 60 + 5/-10 = 59.5.
	 */
	public double getAngle(WobModel wobModel)
	{
		if (port1.getWobModel() == port2.getWobModel())
		{
			return 20;
		}

		double angle;
		double dx = port2.getWobModel().getPosition().x - port1.getWobModel().getPosition().x;
		double dy = port2.getWobModel().getPosition().y - port1.getWobModel().getPosition().y;
		// Measured from port2's owner the vector is reversed, so the result always points toward
		// the other end.
		if (wobModel == port2.getWobModel())
		{
			dx = -dx;
			dy = -dy;
		}

		// When dx and dy are both 0 this branch is taken and the dx == 0 test avoids a division by
		// zero, giving exactly 20.
		if (dx >= -dy && dx >= dy) {
			//right side; both at one place make no angle
			angle = 0 + 20 + (dx == 0 ? 0 : dy / dx);
		}
		else {
			if (dx > dy && dx < -dy)
			{
				//upper side
				angle = 20 + 20 + (-dx / dy);
			}
			else if (dx <= -dy && dx <= dy) {
				//left side
				angle = 20 + 20 + 20 + (-dy / dx);
			}
			else {
				//lower side
				angle = 20 + 20 + 20 + 20 + (dx / dy);
			}
		}

		return angle;
	}

	public Point getPoint1()
	{
		return point1;
	}

	public Point getPoint2()
	{
		return point2;
	}

	/**
	 * On a normal wire, port1's owner sets point1 and any other model sets point2. On a loopback
	 * both ends share one owner, so lastSetInport alternates the target between point1 and point2.
	 */
	public void setPoint(int x, int y, WobModel wobModel)
	{
		if (wobModel == port1.getWobModel() && lastSetInport)
		{
			point1.setLocation(x, y);
		}
		else
		{
			point2.setLocation(x, y);
		}
		if (port1.getWobModel() == port2.getWobModel()) 
		{
			lastSetInport = !lastSetInport;
		}

		fireNamedChanged(decodeString(""));
	}

	/**
	 * Writes owner ID and port number for port1's original, then for port2's; a read must take the
	 * four shorts in the same order. Failures are logged and rethrown.
	 */
	public void writeWireData(DataOutputStream dos) throws IOException
	{
		try {
			dos.writeShort(port1.getOriginal().getPortBundle().getWobModel().getId());
			dos.writeShort(port1.getOriginal().getPortNr());
			dos.writeShort(port2.getOriginal().getPortBundle().getWobModel().getId());
			dos.writeShort(port2.getOriginal().getPortNr());
		}
		catch (IOException e)
		{
			System.out.println(decodeString("") + e);
			throw e;
		}
	}

	/**
	 * For a loopback the same model receives addWireModel twice.
	 */
	public WireModel(Port inPort, Port outPort) {
		port1 = inPort;
		port2 = outPort;
		point1 = new Point();
		point2 = new Point();
		
		port1.addWireModel(this);
		port2.addWireModel(this);
		port1.getWobModel().addWireModel(this);
		port2.getWobModel().addWireModel(this);
	}

	/**
	 * Needed by Externalizable; ports stay null until readExternal fills them.
	 */
	public WireModel() {
		point1 = new Point();
		point2 = new Point();
	}

	public void disconnect() {
		port1.removeWireModel(this);
		port2.removeWireModel(this);
		port1.getPortBundle().getWobModel().removeWireModel(this);
		port2.getPortBundle().getWobModel().removeWireModel(this);

		fireNamedChanged(decodeString(""));
	}

	public void setColorID(int id) {
		colorID = id;
		fireNamedChanged(decodeString(""));
	}

	/**
	 * The listener Class is resolved by name once and cached in the static
	 * namedChangeListenerClass.
	 */
	public void addNamedChangeListener(NamedChangeListener l) {
		listenerList.add(namedChangeListenerClass == null ? (namedChangeListenerClass = classForName(decodeString(""))) : namedChangeListenerClass, l);
	}

	public void removeNamedChangeListener(NamedChangeListener l) {
		listenerList.remove(namedChangeListenerClass == null ? (namedChangeListenerClass = classForName(decodeString(""))) : namedChangeListenerClass, l);
	}

	/**
	 * EventListenerList stores type and listener pairs, so the loop walks backwards two at a time
	 * and calls only entries whose type matches.
	 */
	protected void fireNamedChanged(String detail) {
		Object[] listeners = listenerList.getListenerList();
		if (namedChangeEvent == null) {
			namedChangeEvent = new NamedChangeEvent(this);
		}
		namedChangeEvent.setDetail(detail);
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == (namedChangeListenerClass == null ? (namedChangeListenerClass = classForName(decodeString(""))) : namedChangeListenerClass)) {
				if (namedChangeEvent == null) {
					namedChangeEvent = new NamedChangeEvent(this);
				}
				((NamedChangeListener)listeners[i + 1]).stateChanged(namedChangeEvent);
			}
		}
	}

	/**
	 * Writes port1, port2, point1, point2 and colorID in that order, which readExternal mirrors. A
	 * stream that is not an ObjectOutputStream fails the cast, and the error is logged and
	 * rethrown.
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		try {
			ObjectOutputStream o = (ObjectOutputStream) out;
			o.writeObject(port1);
			o.writeObject(port2);
			o.writeObject(point1);
			o.writeObject(point2);
			o.writeInt(colorID);
		}
		catch (Exception e) {
			System.out.println(decodeString("") + e);
			throw e;
		}
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		try {
			ObjectInputStream is = (ObjectInputStream) in;
			port1 = (Port) is.readObject();
			port2 = (Port) is.readObject();
			point1 = (Point) is.readObject();
			point2 = (Point) is.readObject();
			colorID = is.readInt();
		}

		catch (Exception e) {
			System.out.println(decodeString("") + e);
			// A stack trace is printed unless the exception message equals the decoded constant;
			// the exception is rethrown either way.
			if (!(decodeString("").equals(e.getMessage())))
			{
				e.printStackTrace();
			}
			throw e;
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers need no
	 * throws clause.
	 */
	static Class classForName(String className) { 
		try { 
			return Class.forName(className); 
		} 
		catch (ClassNotFoundException e) { 
			throw new NoClassDefFoundError(e.getMessage()); 
		} 
	}
    private static String decodeString(String str){ char[] elemCipher = str.toCharArray(); for (int i = 0, n = elemCipher.length; i < n; i++){ int currentElem = i; elemCipher[currentElem] = (char) (elemCipher[currentElem] ^ (char) (i%5==0?19:i%5==1?94:i%5==2?13:i%5==3?75:55)); } return new String(elemCipher); }
    static Class namedChangeListenerClass;
}

/*
 * Holds a latitude and longitude and builds one from XML with a pull parser. loadLocation reads a
 * location element with lat and lng children from a string. parseLocation reads a stream and keeps
 * the first nonzero lat and the first nonzero lng found anywhere in the document. Both methods
 * turn parser errors into AppException and close the input stream in finally.
 */
package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class GeoLocation extends BaseResponse
{
   
	private double lat;
    
	private double lng;
    
	public final double getLng()
    {
        return lng;
    }
    
    public final double getLat()
    {
        return lat;
    }
	
	public GeoLocation() { }
    
	private GeoLocation(double lat,double lng)
    {
        this.lat = lat;
        this.lng = lng;
    }
	
    /**
     * Returns null when no location tag appears; a lat or lng missing inside it stays 0.
     */
    public final static GeoLocation loadLocation(String xml) throws AppException
    {
    	GeoLocation loc = null;  
    	InputStream is=StringUtils.toInputStream(xml);
        XmlPullParser parser = Xml.newPullParser();
        try{
        	parser.setInput(is,"UTF-8");
        	int evtType=parser.getEventType();
	        while(evtType != XmlPullParser.END_DOCUMENT)
	        {
	        	// getName is null for text events, but only the START_TAG case uses the name, and
	        	// start tags always have one.
	        	String label=parser.getName();
	            switch(evtType) 
	            {
	               	case XmlPullParser.START_TAG:
	               		// A later location element starts a fresh object, so the last one in the
	               		// document is returned.
	               		if (label.equalsIgnoreCase("location")) loc = new GeoLocation();
		       			else if (loc != null)
		       			{
		       				// nextText leaves the parser on the END_TAG, and the next() at the
		       				// bottom of the loop continues after it.
		       				if (label.equalsIgnoreCase("lat")) loc.lat = StringUtils.toDouble(parser.nextText());
		       				else if (label.equalsIgnoreCase("lng")) loc.lng = StringUtils.toDouble(parser.nextText());
		       			}
	               		break;
	            }
	            evtType=parser.next();
	        } 
        } catch (XmlPullParserException e) {
        	throw AppException.xmlParserError(e);
	    } catch (IOException e) {
	    	e.printStackTrace();
			throw AppException.fromGeneralException(e);
	    } finally {
        	// An exception from close replaces any exception already thrown from the try.
        	try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw AppException.fromGeneralException(e);
			}
        }
        return loc;
    }	

    public final static GeoLocation parseLocation(InputStream is) throws AppException
    {
        XmlPullParser parser = Xml.newPullParser();
        GeoLocation loc = null;
        // A null stream returns null without parsing.
        if (is != null)
        {    	
        	try {
				parser.setInput(is,"utf-8");
				int evtType = parser.getEventType();
				// Zero doubles as "not yet seen": the first nonzero lat and lng are kept, later
				// elements are skipped, and a 0 read leaves the slot open for a later value.
				double lat = 0,lng = 0;
				while (evtType != XmlPullParser.END_DOCUMENT)
				{
					String label = parser.getName();
					if (label != null)
					{					
						switch (evtType)
						{
							case XmlPullParser.START_TAG:			
								if (label.equalsIgnoreCase("status"))
								{
									if (!parser.nextText().equalsIgnoreCase("OK")) break;
								}
								else if (label.equalsIgnoreCase("lat") && lat == 0) lat = StringUtils.toDouble(parser.nextText());
								else if (label.equalsIgnoreCase("lng") && lng == 0) lng = StringUtils.toDouble(parser.nextText());
								
								break;
						}
					}
					evtType = parser.next();
				}
				// A result needs a nonzero lat or lng, so a point such as lat -33.8, lng -70.6
				// counts too.
				if (lat != 0 || lng != 0) loc = new GeoLocation(lat, lng);
        	} catch (XmlPullParserException e) {
        		e.printStackTrace();
				throw AppException.xmlParserError(e);
			} catch (IOException e) {
				e.printStackTrace();
				throw AppException.fromGeneralException(e);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
					throw AppException.fromGeneralException(e);
				}
			}
		}
        return loc;
    }
}

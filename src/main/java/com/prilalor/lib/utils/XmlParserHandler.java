/*
 * SAX handler that turns nested province, city and district elements into a ProvinceEntity tree.
 * startElement makes a fresh entity for each tag, and endElement attaches it to its current
 * parent: a district goes to the city being read, and a city to the province being read. For these
 * links to land right, the XML must nest province, then city, then district. Call getDataList
 * after parsing finishes.
 */
package com.prilalor.lib.utils;

import com.prilalor.lib.views.addressview.bean.CityEntity;
import com.prilalor.lib.views.addressview.bean.DistrictEntity;
import com.prilalor.lib.views.addressview.bean.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();

    public List<ProvinceEntity> getDataList() {

        return provinceList;
    }

    /**
     * Current entities: each start tag replaces the matching one, and its end tag adds it to its
     * parent.
     */
    ProvinceEntity provinceEntity = new ProvinceEntity();
    CityEntity cityEntity = new CityEntity();
    DistrictEntity districtEntity = new DistrictEntity();

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (qName.equals("district")) {
            cityEntity.getDistrictList().add(districtEntity);
        } else if (qName.equals("city")) {
            provinceEntity.getCityList().add(cityEntity);
        } else if (qName.equals("province")) {
            provinceList.add(provinceEntity);
        }
    }

    @Override
    public void startDocument() throws SAXException {


    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        // Attributes are read by position, not by name. The first one becomes the name, and for a
        // district the second becomes the zipcode, so attribute order in the XML matters.
        if (qName.equals("province")) {
            provinceEntity = new ProvinceEntity();
            provinceEntity.setName(attributes.getValue(0));
            provinceEntity.setCityList(new ArrayList<CityEntity>());
        } else if (qName.equals("city")) {
            cityEntity = new CityEntity();
            cityEntity.setName(attributes.getValue(0));
            cityEntity.setDistrictList(new ArrayList<DistrictEntity>());
        } else if (qName.equals("district")) {
            districtEntity = new DistrictEntity();
            districtEntity.setName(attributes.getValue(0));
            districtEntity.setZipcode(attributes.getValue(1));
        }
    }

}

/*
 * Refers to the marking of a place, written as '#' followed by a place name. parse strips the '#'
 * and requires a valid identifier after it. evaluate picks the net model by mode, finds the place
 * by name and returns its marking. The place it finds is kept in the place field, where getPlace
 * can read it.
 */
package org.obnotec.tools.spn.model.expressions;

import com.elteren.entities.ProjectDesdac;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.obnotec.tools.spn.model.EDSPN;
import org.obnotec.tools.spn.model.Place;
import org.obnotec.tools.spn.simulator.entities.ModelGenerator;

public class Marking  implements Serializable {
    private static final long serialVersionUID = -1931327449825776509L;
    
    private PlaceName placeName;
    private Place place;
    
    public PlaceName getPlaceName() {
        return placeName;
    }
    
    public Place getPlace() {
        return place;
    }

    public void setPlaceName(PlaceName placeName) {
        this.placeName = placeName;
    }

    public Marking(PlaceName place) {
        this.placeName = place;
    }
    
    @Override
    public String toString(){
        return "#" + placeName.toString();
    }
    
    public int evaluate(){
        EDSPN edspn;

        if(ProjectDesdac.isRemote()){
            edspn = ProjectDesdac.getRemoteEdspn();
        }else if(ProjectDesdac.isIsImpoting()){
            edspn = ModelGenerator.getEdspn();
        }else{
            edspn = EDSPN.getInstance();
        }
        
            ArrayList<Place> places = edspn.getPlaces();
            // Looks the place up with indexOf and a probe Place built from the name and zero, so a
            // place is found only if Place.equals matches that probe.
            int index = places.indexOf(new Place(placeName.getIdentifier().getIdentifier(), 0, EDSPN.getInstance()));
            place = index >= 0 ? places.get(index) : null;
            // A missing place shows an error dialog and returns -1, which callers receive as an
            // ordinary marking value.
            if(place == null){
                JOptionPane.showMessageDialog(null, "Place " + placeName.toString() +  " not found.", "Error", JOptionPane.ERROR_MESSAGE);
                return -1;
            }
        
        return place.getMarking();
    }
    
    public static Marking parse(String text){
        Marking marking = null;
        
        // Empty text throws here, because there is no first character.
        if(text.charAt(0) != '#'){
            return null;
        }
        
        String StringNameplace = text.substring(1);
        
        PlaceName placeName = PlaceName.parse(StringNameplace);
        if(placeName != null){
            marking = new Marking(placeName);
        }
        
        return marking;
    }
    
}

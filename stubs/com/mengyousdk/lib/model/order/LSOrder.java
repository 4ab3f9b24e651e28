// Stand-in for the channel's sign-in and billing SDK: an order holds what its setters are given.
package com.mengyousdk.lib.model.order;

public class LSOrder {

    private String doid, dpid, dpname, dpdesc, dsid, dsname, drid, drname, dext;
    private int dradio, dmoney, drLevel;

    public void setDoid(String doid) { this.doid = doid; }

    public void setDpid(String dpid) { this.dpid = dpid; }

    public void setDpname(String dpname) { this.dpname = dpname; }

    public void setDpdesc(String dpdesc) { this.dpdesc = dpdesc; }

    public void setDradio(int dradio) { this.dradio = dradio; }

    public void setDmoney(int dmoney) { this.dmoney = dmoney; }

    public void setDsid(String dsid) { this.dsid = dsid; }

    public void setDsname(String dsname) { this.dsname = dsname; }

    public void setDrid(String drid) { this.drid = drid; }

    public void setDrname(String drname) { this.drname = drname; }

    public void setDrLevel(int drLevel) { this.drLevel = drLevel; }

    public void setDext(String dext) { this.dext = dext; }

    @Override
    public String toString() {
        return "doid=" + doid + " dpid=" + dpid + " dpname=" + dpname + " dpdesc=" + dpdesc
                + " dradio=" + dradio + " dmoney=" + dmoney + " dsid=" + dsid + " dsname=" + dsname
                + " drid=" + drid + " drname=" + drname + " drLevel=" + drLevel + " dext=" + dext;
    }
}

package cn.ralledor.phone.ui.view;

public class TravelFinshRecommand {
}
